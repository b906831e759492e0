/*
 * Copies text to the system clipboard through the legacy android.text.ClipboardManager.
 * copyTextSafely swallows failures, and copyTextWithToast first rewrites the text with
 * UrlUtils.toUnicodeHost.
 */
package com.zalvovel.news.utils;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtils {

    public static void copyTextSafely(Context context, String text) {
        try {
            copyToClipboard(context, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
    }

    public static void copyTextWithToast(Context context, String text) {
        String unicodeURI = UrlUtils.toUnicodeHost(text);
        copyTextSafely(context, unicodeURI);
        // The success toast appears even when the copy failed, because copyTextSafely only prints
        // the exception.
        ToastUtils.showToast(context, "成功复制到粘贴板");
    }
}
