package com.zalvovel.news.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Common base of the app's dialogs, built on a given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
