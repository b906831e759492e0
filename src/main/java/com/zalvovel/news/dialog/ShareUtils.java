/*
 * Starts ACTION_SEND intents aimed at one of two app packages, or at any app the user picks in the
 * system chooser. shareToWeChat and shareToQq differ only in the package and the hint they pass to
 * shareTextToApp. That method shows the hint as a toast, and sends nothing, when the package is
 * not installed. shareToMoments first tries to save a capture of the WebView as a PNG in the cache
 * directory and share it through the FileProvider, and falls back to a text-only share when no URI
 * comes out. shareMore builds its text from the WebView, not from a passed string.
 */
package com.zalvovel.news.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.zalvovel.news.utils.AppInstallChecker;
import com.zalvovel.news.utils.ToastUtils;
import com.zalvovel.news.utils.ViewCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Hands a news page to other apps. The share content is the page title and URL on two lines.
 */
public class ShareUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /**
     * Must match the authority of the app's FileProvider, because getUriForFile looks up the
     * provider by this name.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.tfn.feed.tenfreshnews.FileProvider";

    public static void shareToWeChat(Activity activity, String shareContent) {
        shareTextToApp(activity, shareContent, WECHAT_PACKAGE, "请先安装微信");
    }

    public static void shareToQq(Activity activity, String shareContent) {
        shareTextToApp(activity, shareContent, QQ_PACKAGE, "请先安装QQ");
    }

    /**
     * Sends a picture of the page with the content as its text. If the page cannot be captured,
     * the text goes alone.
     */
    public static void shareToMoments(Activity activity, String shareContent, WebView webView) {
        if (!AppInstallChecker.isAppInstalled(activity, WECHAT_PACKAGE)) {
            ToastUtils.showToast(activity, "请先安装微信");
            return;
        }
        Uri imageUri = null;
        Bitmap bitmap = ViewCapture.captureView(webView);
        if (bitmap != null) {
            // The file name is fixed, so each share overwrites the picture from the one before.
            File file = new File(activity.getCacheDir(), "share_moments.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                imageUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // imageUri stays null when the capture gave no bitmap or the write failed; the text-only
        // share then checks the install again.
        if (imageUri == null) {
            shareTextToApp(activity, shareContent, WECHAT_PACKAGE, "请先安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // Lets the receiving app read the content URI without making the cache file itself
        // readable.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(WECHAT_PACKAGE);
        activity.startActivity(intent);
    }

    /**
     * Lets the user pick any app that takes text, through the system chooser.
     */
    public static void shareMore(Activity activity, WebView webView) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, webView.getTitle() + "\n" + webView.getUrl());
        // A null title leaves the chooser with its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static void shareTextToApp(Activity activity, String shareContent, String packageName, String notInstalledHint) {
        // The install check comes before any intent, because startActivity with a package that has
        // no matching activity throws ActivityNotFoundException.
        if (!AppInstallChecker.isAppInstalled(activity, packageName)) {
            ToastUtils.showToast(activity, notInstalledHint);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
