/*
 * Tests the tap counter on R.id.o6 in AboutActivity: six taps within three seconds reveal R.id.ai
 * with channel, user id and oaid, and a tap on that text copies it. Each test starts from
 * freshInstall and moves Robolectric's clock by hand, so the tap timing is exact.
 */
package com.zalvovel.news.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshInstall();
        // A device has been up far longer than the three seconds the taps are counted in.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    private static AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * Each tap first advances the clock by the gap, so six taps at 100 ms span 500 ms from the
     * first tap to the last.
     */
    private static void tap(AboutActivity about, int times, long gapMillis) {
        for (int i = 0; i < times; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(gapMillis));
            about.findViewById(R.id.o6).performClick();
        }
    }

    private static TextView info(AboutActivity about) {
        return about.findViewById(R.id.ai);
    }

    @Test
    public void sixQuickTapsOnTheVersionShowChannelUserIdAndOaid() {
        AboutActivity about = start();
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.o6)).getText().toString());
        tap(about, 5, 100);
        assertEquals(View.GONE, info(about).getVisibility());
        tap(about, 1, 100);
        assertEquals(View.VISIBLE, info(about).getVisibility());
        // The user id is read from the same preferences file the activity writes, so the expected
        // text can be built from it; the oaid part is empty here.
        String userId = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_feed_news", 0).getString("key.user.id", "");
        assertTrue(userId.length() > 0);
        assertEquals("channel: official\nuserId: " + userId + "\noaid: ",
                info(about).getText().toString());
    }

    @Test
    public void onlySixTapsWithinThreeSecondsCount() {
        AboutActivity about = start();
        // Six taps 700 ms apart span 3500 ms, which is too long. A seventh tap 100 ms later makes
        // the last six span 4 × 700 + 100 = 2900 ms, inside the window.
        tap(about, 6, 700);
        assertEquals(View.GONE, info(about).getVisibility());
        tap(about, 1, 100);
        assertEquals(View.VISIBLE, info(about).getVisibility());
    }

    @Test
    public void tapOnTheInfoCopiesItAndToasts() {
        AboutActivity about = start();
        tap(about, 6, 100);
        info(about).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info(about).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userIdStaysTheSameAcrossStarts() throws Exception {
        AboutActivity first = start();
        tap(first, 6, 100);
        String shown = info(first).getText().toString();
        // freshInstall clears the singletons, but the preferences file stays within a test, so the
        // second start must read back the stored id and not make a new one.
        MainActivityTest.freshInstall();
        AboutActivity second = start();
        tap(second, 6, 100);
        assertEquals(shown, info(second).getText().toString());
    }
}
