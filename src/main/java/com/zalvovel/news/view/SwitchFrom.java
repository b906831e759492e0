package com.zalvovel.news.view;

/**
 * 开关触发源
 */
public @interface SwitchFrom {
    /** 私有设置 */
    int PRIVATE_SETTING = 1;
}
