/*
 * Robolectric tests for the splash flow: the privacy dialog with its agree, decline, look-again
 * and exit views, the permission request that follows agreement, the hand-off to MainActivity and
 * the status bar styling. Most tests start the splash through start(), sometimes after
 * agreedBefore() stores the agreement, then click views or call the activity's result callbacks
 * directly. mainOpened idles the main looper and drains every started intent, so later calls on
 * the same splash only see newer launches.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Order matters: the request is compared element by element, and the same array is fed back as
     * the answered permissions.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Runs both before and after each test, so each test starts from, and leaves behind, the state
     * freshInstall sets up.
     */
    @Before
    @After
    public void forgetPreferencesOfEarlierApp() throws Exception {
        MainActivityTest.freshInstall();
    }

    private static SplashActivity start() {
        // setup() takes the splash through create, start and resume, so whatever it does
        // synchronously on start has already happened.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void agreedBefore() {
        PrefUtils.getInstance().setPrivacyAgreed();
    }

    /** How often the splash opened MainActivity; the permission request is a started intent too. */
    private static int mainOpened(SplashActivity splash) {
        // Runs posted tasks first, so a launch the splash schedules instead of making at once is
        // still counted.
        ShadowLooper.idleMainLooper();
        int opened = 0;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened++;
            }
        }
        return opened;
    }

    private static void assertOpenedMainOnceAndFinished(SplashActivity splash) {
        assertEquals(1, mainOpened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeStoresTheChoiceAndAsksForThePermissionsAndTheNextStartSkipsTheDialog() {
        SplashActivity splash = start();
        // Clicking nh stores the agreement at once and requests the three permissions with request
        // code 10000.
        splash.findViewById(R.id.nh).performClick();
        assertFalse(PrefUtils.getInstance().shouldShowPrivacyDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        SplashActivity second = start();
        // On a later start the dialog view nh does not exist at all, yet the permissions are
        // requested again with the same code.
        assertNull(second.findViewById(R.id.nh));
        assertEquals(10000, shadowOf(second).getLastRequestedPermission().requestCode);
    }

    @Test
    public void declineThenExitFinishesEveryOpenActivity() {
        // An unrelated activity opened first shows that exit reaches activities beyond the splash.
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity splash = start();
        splash.findViewById(R.id.nf).performClick();
        assertFalse(splash.findViewById(R.id.nh).isShown());
        splash.findViewById(R.id.ne).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(earlier.isFinishing());
        assertTrue(PrefUtils.getInstance().shouldShowPrivacyDialog());
    }

    @Test
    public void declineThenLookAgainReturnsToThePrivacyDialog() {
        SplashActivity splash = start();
        splash.findViewById(R.id.nf).performClick();
        assertTrue(splash.findViewById(R.id.ng).isShown());
        splash.findViewById(R.id.ng).performClick();
        assertFalse(splash.findViewById(R.id.ng).isShown());
        assertTrue(splash.findViewById(R.id.nh).isShown());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void theTwoSpansOpenThePolicyAndTheProtocolPageAndTheDialogWaitsOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        TextView text = splash.findViewById(R.id.nj);
        Spanned spanned = (Spanned) text.getText();
        // Character ranges in the dialog text nj, each expected to hold exactly one ClickableSpan;
        // the first leads to the policy page, the second to the protocol page.
        int[][] ranges = {{52, 58}, {59, 65}};
        String[] titles = {"隐私政策", "用户协议"};
        String[] pages = {"privacy_policy.html", "user_protocol.html"};
        for (int i = 0; i < 2; i++) {
            ClickableSpan[] spans = spanned.getSpans(ranges[i][0], ranges[i][1], ClickableSpan.class);
            assertEquals(1, spans.length);
            // The span is clicked directly with its TextView, as a tap on that text would do; the
            // launched intent is then built into the page to check its title and the asset URL its
            // WebView loaded.
            spans[0].onClick(text);
            Intent opened = shadowOf(splash).getNextStartedActivity();
            PrivacyPolicyUserProtocolActivity page = Robolectric
                    .buildActivity(PrivacyPolicyUserProtocolActivity.class, opened).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.ny)).getText().toString());
            WebView web = page.findViewById(R.id.ol);
            assertEquals("file:///android_asset/set/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
        // The pages covered the splash; back from them, the terms still wait for an answer.
        controller.pause().stop().restart().start().resume();
        // The two page intents were already taken above, so zero here means nothing launched
        // MainActivity.
        assertEquals(0, mainOpened(splash));
        assertTrue(splash.findViewById(R.id.nh).isShown());
    }

    @Test
    public void grantedDeniedOrPartlyGrantedPermissionsAllGoOnToMainOnce() {
        agreedBefore();
        int[][] answers = {{GRANTED, GRANTED, GRANTED}, {DENIED, DENIED, DENIED}, {GRANTED, DENIED, DENIED}};
        for (int[] answer : answers) {
            SplashActivity splash = start();
            // Called directly with the splash's request code; all, none, or one of three granted
            // each lead to exactly one launch of MainActivity.
            splash.onRequestPermissionsResult(10000, PERMISSIONS, answer);
            assertOpenedMainOnceAndFinished(splash);
        }
    }

    @Test
    public void backFromTheSettingsPageGoesOnWithThePermissionsAndExitsWithout() {
        agreedBefore();
        SplashActivity without = start();
        // With nothing granted, a canceled result for code 9999 finishes the splash without
        // opening MainActivity.
        without.onActivityResult(9999, Activity.RESULT_CANCELED, null);
        assertEquals(0, mainOpened(without));
        assertTrue(without.isFinishing());

        SplashActivity with = start();
        // Granting on the application shadow makes later permission checks succeed, and the same
        // canceled result now opens MainActivity once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        with.onActivityResult(9999, Activity.RESULT_CANCELED, null);
        assertOpenedMainOnceAndFinished(with);
    }

    @Test
    public void withNoAdTheSplashOpensMainAndFinishes() {
        agreedBefore();
        // With agreement stored and permissions already granted, no dialog is involved; gp is
        // shown right after start, and the idle inside mainOpened lets the launch happen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = start();
        assertTrue(splash.findViewById(R.id.gp).isShown());
        assertOpenedMainOnceAndFinished(splash);
    }

    @Test
    public void backDoesNothingOnTheSplash() {
        SplashActivity splash = start();
        // A full press, down then up, followed by an idle, so a reaction to either event or a
        // posted one would show.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void immersionBarSetsTheStatusBarOfTheSplashAndOfThePolicyPage() {
        SplashActivity splash = start();
        assertEquals(Color.TRANSPARENT, splash.getWindow().getStatusBarColor());
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        PrivacyPolicyUserProtocolActivity page = Robolectric
                .buildActivity(PrivacyPolicyUserProtocolActivity.class).setup().get();
        // Expected policy-page colour: k0 blended 20% toward black, so each RGB channel keeps 0.8
        // of its value, e.g. 200 becomes 160; the light-status flag must be clear there, while the
        // splash sets it.
        int red = ContextCompat.getColor(page, R.color.k0);
        assertEquals(ColorUtils.blendARGB(red, Color.BLACK, 0.2f), page.getWindow().getStatusBarColor());
        assertEquals(0, page.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewGroup content = page.findViewById(android.R.id.content);
        // The first content child fits system windows, so the page is padded below the status bar
        // instead of drawn under it.
        assertTrue(content.getChildAt(0).getFitsSystemWindows());
    }
}
