/*
 * Robolectric tests that open the share sheet from a NativeNewsDetailActivity and check each grid
 * item's action. Every test starts from the page built in openThePage. openSheet clicks fq, drains
 * the main looper and takes the newest dialog as the sheet, while tap also clicks one grid child
 * and checks that the sheet closed. Apps count as installed once install registers them with
 * ShadowPackageManager. Results are read back from the activity's started-intent queue, the toast
 * shadow, the clipboard and the WebView shadow.
 */
package com.zalvovel.news.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.font.FontScaleDialog;
import com.zalvovel.news.na.NativeNewsDetailActivity;
import com.zalvovel.news.na.NativeNewsDetailActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of the detail page: its seven items, each item's action, and closing it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * Package names the tests register through install; the sent intents are expected to target
     * WECHAT for positions 0 and 1 and QQ for position 2.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private NativeNewsDetailActivity activity;
    private WebView web;
    private String content;

    @Before
    public void openThePage() {
        activity = NativeNewsDetailActivityTest.open().get();
        web = activity.findViewById(R.id.ol);
        // Share text the items send: the WebView title, a newline, then the test URL, so a title
        // "T" and URL u give "T\nu".
        content = web.getTitle() + "\n" + NativeNewsDetailActivityTest.URL;
    }

    private ShareDialog openSheet() {
        activity.findViewById(R.id.fq).performClick();
        // Drains the main looper so any work the click posted has run before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        // The cast fails the test if the newest dialog is not a ShareDialog.
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the sheet and taps the item at that place in the grid. */
    private ShareDialog tap(int position) {
        ShareDialog sheet = openSheet();
        ((GridView) sheet.findViewById(R.id.hq)).getChildAt(position).performClick();
        // Every item is expected to close the sheet when tapped, so each caller checks this.
        assertFalse(sheet.isShowing());
        return sheet;
    }

    /** A fake app with a launcher activity, as AppInstallChecker looks for. */
    private void install(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the activity exists but has no MAIN/LAUNCHER entry, so a launcher
        // query for the package finds nothing.
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void theMoreButtonOpensABottomSheetWithSevenReadableItems() {
        ShareDialog sheet = openSheet();
        assertTrue(sheet.isShowing());
        // The sheet's window sits at the bottom and uses style h for its animations.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        assertEquals(R.style.h, sheet.getWindow().getAttributes().windowAnimations);
        GridView grid = sheet.findViewById(R.id.hq);
        // Order matters: tap(position) elsewhere relies on this order of grid children.
        int[] titles = {R.string.d8, R.string.d9, R.string.bt, R.string.bw, R.string.ax,
                R.string.aq, R.string.c3};
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(activity.getString(titles[i]),
                    ((TextView) cell.findViewById(R.id.nn)).getText().toString());
            // Each cell must show an icon as well as its label.
            assertNotNull(((ImageView) cell.findViewById(R.id.hs)).getDrawable());
        }
    }

    @Test
    public void weChatAndQqGetTheTitleAndUrlWhenInstalled() throws Exception {
        install(WECHAT);
        install(QQ);
        // tap opens a new sheet each time, so the QQ tap below does not need this sheet.
        tap(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(WECHAT, sent.getPackage());
        assertEquals(content, sent.getStringExtra(Intent.EXTRA_TEXT));

        // getNextStartedActivity already removed the first intent, so this call reads the one the
        // QQ tap started.
        tap(2);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQ, sent.getPackage());
        assertEquals(content, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutTheAppEachShareToastsAndSendsNothing() {
        tap(0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(1);
        // A count of two shows the second tap raised a toast of its own instead of leaving the
        // first one as the latest.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(2);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // No intent was queued by any of the three taps.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void momentsGetsThePageImageThroughTheFileProviderWithItsText() throws Exception {
        install(WECHAT);
        // Robolectric's WebView has no renderer and never takes its frame: give it the size it
        // has on a screen so that ViewCapture can draw it.
        setField(View.class, web, "mRight", 320);
        setField(View.class, web, "mBottom", 400);
        tap(1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(WECHAT, sent.getPackage());
        assertEquals("image/png", sent.getType());
        assertEquals(content, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The read grant lets the receiving app open the content URI in EXTRA_STREAM.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tfn.feed.tenfreshnews.FileProvider", image.getAuthority());
        // The image file is named by the URI's last path segment, lives directly in the cache
        // directory and must not be empty.
        assertTrue(new File(activity.getCacheDir(), image.getLastPathSegment()).length() > 0);
    }

    /**
     * Writes a private int field declared on owner by reflection; here View's mRight and mBottom
     * give the WebView 320 by 400 pixels while mLeft and mTop stay 0.
     */
    private static void setField(Class<?> owner, Object target, String name, int value)
            throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }

    @Test
    public void moreOffersTheSystemChooser() {
        tap(6);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(content, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        tap(5);
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the URL is copied, not the title that the share intents carry.
        assertEquals(NativeNewsDetailActivityTest.URL,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refreshReloadsThePageAndWithoutNetworkToasts() {
        tap(3);
        // With network the refresh item calls reload once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        NativeNewsDetailActivityTest.setNetwork(false);
        tap(3);
        assertEquals(activity.getString(R.string.bj), ShadowToast.getTextOfLatestToast());
        // Offline, the tap shows toast bj and the reload count stays at 1.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        NativeNewsDetailActivityTest.setNetwork(true);
        // Reports a load error through the client the activity installed, so the next refresh
        // starts from the error state.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", NativeNewsDetailActivityTest.URL);
        tap(3);
        assertEquals(View.VISIBLE, web.getVisibility());
        // After the error, the checks are the WebView's visibility and the last loaded URL, not
        // the reload count.
        assertEquals(NativeNewsDetailActivityTest.URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fontSizeOpensTheFontDialog() {
        tap(4);
        Dialog latest = ShadowDialog.getLatestDialog();
        // The font item replaces the sheet with a FontScaleDialog.
        assertTrue(latest instanceof FontScaleDialog);
        assertTrue(latest.isShowing());
    }

    @Test
    public void aTouchOutsideOrCancelClosesTheSheet() {
        ShareDialog sheet = openSheet();
        // A down event at (-100, -100) falls outside the dialog window, so the sheet closes only
        // if it cancels on an outside touch.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -100, -100, 0);
        sheet.dispatchTouchEvent(outside);
        assertFalse(sheet.isShowing());

        sheet = openSheet();
        // The hr view closes the sheet as well.
        sheet.findViewById(R.id.hr).performClick();
        assertFalse(sheet.isShowing());
    }
}
