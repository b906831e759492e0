/*
 * Robolectric tests for the settings screen and the pages it leads to. Each test builds a real
 * activity, clicks a view by id, then takes the intent that activity started and builds the target
 * activity from it to check its title. The helper opened consumes one started intent per call, so
 * clicks and checks must alternate. The last test drives the private switch against the
 * sp_feed_news SharedPreferences file across two activity starts.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.font.FontScaleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    private static final String SWITCH_KEY = "key.privacy.gexinghua";

    /**
     * freshInstall runs before each test, yet the switch test below shows that a value stored in
     * sp_feed_news outlives that call.
     */
    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshInstall();
    }

    /**
     * Pulls the next pending started intent off the shadow, so each call sees the next launch;
     * with nothing started the intent is null and the call fails. The target is built from that
     * intent, so its extras decide what one class shows, which is how
     * PrivacyPolicyUserProtocolActivity yields two different titles.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Title views differ by page: most use R.id.mm, the policy pages use R.id.ny.
     */
    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsButtonOnMainScreenOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ft).performClick();
        assertEquals("设置", title(opened(main, PreferencesActivity.class), R.id.mm));
    }

    @Test
    public void eachRowOpensItsPage() {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        prefs.findViewById(R.id.iv).performClick();
        assertEquals("隐私设置", title(opened(prefs, PreferencesPrivateActivity.class), R.id.mm));
        prefs.findViewById(R.id.ir).performClick();
        assertEquals("隐私政策", title(opened(prefs, PrivacyPolicyUserProtocolActivity.class), R.id.ny));
        prefs.findViewById(R.id.o4).performClick();
        assertEquals("用户协议", title(opened(prefs, PrivacyPolicyUserProtocolActivity.class), R.id.ny));
        prefs.findViewById(R.id.m).performClick();
        assertEquals("关于我们", title(opened(prefs, AboutActivity.class), R.id.mm));
        // FontScaleActivity is only checked for being the launched class and starting without
        // error.
        prefs.findViewById(R.id.e6).performClick();
        opened(prefs, FontScaleActivity.class);
    }

    @Test
    public void backKeyAndTitleBackCloseWithTheExitAnimation() {
        PreferencesActivity byKey = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // Only a key-down is sent, so the activity must finish on the down event itself.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());
        assertEquals(R.anim.q, shadowOf(byKey).getPendingTransitionExitAnimationResourceId());

        PreferencesActivity byTitle = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        byTitle.findViewById(R.id.ay).performClick();
        assertTrue(byTitle.isFinishing());
        assertEquals(R.anim.q, shadowOf(byTitle).getPendingTransitionExitAnimationResourceId());
    }

    /** The switch has no getter: a tap stores the opposite of what it showed. */
    @Test
    public void privateSwitchStartsOnStoresEachTapAndKeepsItAfterANewStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesPrivateActivity first =
                Robolectric.buildActivity(PreferencesPrivateActivity.class).setup().get();
        assertFalse(app.getSharedPreferences("sp_feed_news", 0).contains(SWITCH_KEY));
        first.findViewById(R.id.kt).performClick();
        // Read with default true, so only a stored false passes: the first tap turns the switch
        // off.
        assertFalse(app.getSharedPreferences("sp_feed_news", 0).getBoolean(SWITCH_KEY, true));

        MainActivityTest.freshInstall();
        PreferencesPrivateActivity second =
                Robolectric.buildActivity(PreferencesPrivateActivity.class).setup().get();
        // Again read with default true, so the stored false survived the new start; the second tap
        // must then store true, checked against default false.
        assertFalse(app.getSharedPreferences("sp_feed_news", 0).getBoolean(SWITCH_KEY, true));
        second.findViewById(R.id.kt).performClick();
        assertTrue(app.getSharedPreferences("sp_feed_news", 0).getBoolean(SWITCH_KEY, false));
    }
}
