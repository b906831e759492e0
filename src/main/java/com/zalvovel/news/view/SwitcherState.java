/*
 * Int constants for a switch's state: ON is 0, OFF is 1.
 */
package com.zalvovel.news.view;

/**
 * 开关状态
 */
public @interface SwitcherState {
    int ON = 0;
    int OFF = 1;
}
