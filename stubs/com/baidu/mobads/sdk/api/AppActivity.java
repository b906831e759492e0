// Stand-in for the Baidu ad SDK's landing page screen; only its title bar theme setting is used.
package com.baidu.mobads.sdk.api;

public class AppActivity {

    private static ActionBarColorTheme actionBarColorTheme = ActionBarColorTheme.ACTION_BAR_WHITE_THEME;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }
}
