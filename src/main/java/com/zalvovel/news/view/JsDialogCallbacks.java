/*
 * Callback pair for a dialog's outcome: confirm with entered text, or cancel.
 */
package com.zalvovel.news.view;

public interface JsDialogCallbacks {

    interface DialogListener {

        void confirm(String result);

        void cancel();

    }
}
