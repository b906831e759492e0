/*
 * Robolectric tests for the two WebView screens: the policy/protocol page and the in-app browser.
 * Each test launches the screen through its static launcher called from a real
 * PreferencesActivity, builds the screen from the started intent, then inspects its WebView
 * through the Robolectric shadow: the URL loaded, reloads, back navigation and the JavaScript
 * interface.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.PrivacyPolicyBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Takes the first pending started intent without checking its target class and builds type
     * from it, so the launcher's extras reach the new activity.
     */
    private static <T extends Activity> T startFromSettings(Class<T> type, Opener opener) {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        opener.open(prefs);
        Intent next = shadowOf(prefs).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Lets each test pass its own static launcher call into startFromSettings.
     */
    interface Opener {
        void open(Activity from);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.ol));
    }

    private static void assertPolicyPage(Activity page, String title, String asset) throws Exception {
        assertEquals(title, ((TextView) page.findViewById(R.id.ny)).getText().toString());
        assertEquals("file:///android_asset/" + asset, web(page).getLastLoadedUrl());
        // The bundled asset must really exist and contain an h1 starting with the title; the \A
        // delimiter makes Scanner return the whole stream as one token, and try-with-resources
        // closes it.
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title));
        }
    }

    @Test
    public void policyPagesLoadTheirBundledPageUnderTheirTitle() throws Exception {
        assertPolicyPage(startFromSettings(PrivacyPolicyUserProtocolActivity.class, new Opener() {
            public void open(Activity from) {
                PrivacyPolicyUserProtocolActivity.showPrivacy(from);
            }
        }), "隐私政策", "set/privacy_policy.html");
        assertPolicyPage(startFromSettings(PrivacyPolicyUserProtocolActivity.class, new Opener() {
            public void open(Activity from) {
                PrivacyPolicyUserProtocolActivity.showUserProtocol(from);
            }
        }), "用户协议", "set/user_protocol.html");
    }

    @Test
    public void policyPageHasTheBridgeRefreshesAndClosesOnBack() {
        PrivacyPolicyUserProtocolActivity page = startFromSettings(
                PrivacyPolicyUserProtocolActivity.class, new Opener() {
                    public void open(Activity from) {
                        PrivacyPolicyUserProtocolActivity.showPrivacy(from);
                    }
                });
        // The page's WebView has a PrivacyPolicyBridge registered under the JavaScript name
        // JSInvoker, and fs triggers exactly one reload.
        assertTrue(web(page).getJavascriptInterface("JSInvoker") instanceof PrivacyPolicyBridge);
        page.findViewById(R.id.fs).performClick();
        assertEquals(1, web(page).getReloadInvocations());
        // As on the settings screen, a back key-down finishes the page with exit animation q.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(R.anim.q, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void browserLoadsTheUrlGoesBackInThePageThenClosesAndRefreshes() {
        final String url = "https://news.example.com/a.html";
        BrowserActivity browser = startFromSettings(BrowserActivity.class, new Opener() {
            public void open(Activity from) {
                BrowserActivity.openUrl(from, url);
            }
        });
        assertEquals(url, web(browser).getLastLoadedUrl());
        browser.findViewById(R.id.fs).performClick();
        assertEquals(1, web(browser).getReloadInvocations());

        // A link followed inside the page: back returns to the first page and keeps the screen.
        web(browser).pushEntryToHistory(url);
        web(browser).pushEntryToHistory("https://news.example.com/b.html");
        // With two history entries the WebView can go back, so back is spent on one goBack inside
        // the page and the activity stays open.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(browser).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // fk then closes the browser even though history remains, with no further goBack.
        browser.findViewById(R.id.fk).performClick();
        assertEquals(1, web(browser).getGoBackInvocations());
        assertTrue(browser.isFinishing());
    }
}
