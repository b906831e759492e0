// Stand-in for the Baidu ad SDK's colour theme of its landing page title bar.
package com.baidu.mobads.sdk.api;

public enum ActionBarColorTheme {
    ACTION_BAR_WHITE_THEME
}
