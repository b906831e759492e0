/*
 * Robolectric tests that change the font step through a StepSeekBar in three places and check what
 * each one resizes: the dialog opened from MainActivity, the FontScaleActivity reached from
 * PreferencesActivity, and the FontScaleDialog reached from the detail page's share sheet. Every
 * test starts from freshInstall. tap turns a fraction of the bar's track into a touch, and
 * firstRowTitle polls the main list until a NativeCPUView row exists.
 */
package com.zalvovel.news.font;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.activity.MainActivityTest;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.activity.PreferencesActivity;
import com.zalvovel.news.na.NativeCPUView;
import com.zalvovel.news.na.NativeNewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontScaleTest {

    @Before
    public void freshPrefs() throws Exception {
        MainActivityTest.freshInstall();
    }

    /** A finger tap at a fraction of the bar's track. */
    static void tap(StepSeekBar bar, float fraction) {
        // Track width excludes both paddings. For example, width 1000 with 40 px of padding on
        // each side and fraction 0.93 gives x = 40 + 0.93 * 920 = 895.6.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at one x and one timestamp, y fixed at 10, so the bar sees a single
        // tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Title of the first news row, once the feed stand-in has filled the list. */
    static TextView firstRowTitle(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.h4);
        // 250 rounds of a 20 ms sleep bound the wait to about five seconds; the sleep gives
        // another thread time to deliver rows before the looper is drained again.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof NativeCPUView) {
                    // The title is the first child of the row's first child.
                    return (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(c)).getChildAt(0)).getChildAt(0);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no news rows");
    }

    @Test
    public void extraLargeChosenInTheMainDialogEnlargesRowsAndShowsInSettingsAfterANewStart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        float before = firstRowTitle(main).getTextSize();

        main.findViewById(R.id.fn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FontScaleDialog && dialog.isShowing());
        // With fresh preferences the default step's view lm starts selected.
        assertTrue(dialog.findViewById(R.id.lm).isSelected());
        ShadowLooper.idleMainLooper();
        StepSeekBar bar = dialog.findViewById(R.id.kk);
        tap(bar, 0.93f); // between 大 and 特大, nearer 特大
        // The bar snaps the tap to the nearest step, 800, the highest of the five.
        assertEquals(800, bar.getProgress());
        assertTrue(dialog.findViewById(R.id.lj).isSelected());
        assertFalse(dialog.findViewById(R.id.lm).isSelected());
        // Step 800 is stored as 125 percent.
        assertEquals(125, FontScaleHelper.getScalePercent());
        dialog.findViewById(R.id.hr).performClick();
        assertFalse(dialog.isShowing());
        // Row text grows from the default size 20 to 28 for step 800, a ratio of 1.4.
        assertEquals(28f / 20f, firstRowTitle(main).getTextSize() / before, 0.01f);
        controller.pause().stop().destroy();

        MainActivityTest.freshInstall();
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        // A new PreferencesActivity shows the label of the step the dialog stored, 特大 for 800.
        assertEquals("特大", ((TextView) settings.findViewById(R.id.e7)).getText().toString());
    }

    @Test
    public void theSettingsFontPageResizesItsPreviewsAndTheSettingsRowFollows() {
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        TextView row = settings.findViewById(R.id.e7);
        // Fresh preferences give the default label.
        assertEquals("默认", row.getText().toString());
        settings.findViewById(R.id.e6).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The font page is built from the intent the settings click queued.
        FontScaleActivity page = Robolectric.buildActivity(FontScaleActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        TextView hint = page.findViewById(R.id.nu);
        TextView hint2 = page.findViewById(R.id.nv);
        // Sizes before any change, used as the base for the scaled sizes below.
        float size = hint.getTextSize();
        float size2 = hint2.getTextSize();

        // Fraction 0.05 snaps to step 0, the smallest.
        tap((StepSeekBar) page.findViewById(R.id.kk), 0.05f);
        assertTrue(page.findViewById(R.id.ll).isSelected());
        // Previews shrink to 85 percent of their base size, truncated to an int: a 40 px hint
        // becomes 34.
        assertEquals((int) (size * 85 / 100), hint.getTextSize(), 0f);
        assertEquals((int) (size2 * 85 / 100), hint2.getTextSize(), 0f);
        // The settings row updates while the settings page stays open.
        assertEquals("小", row.getText().toString());
    }

    @Test
    public void theShareSheetFontItemOpensTheDialogThatZoomsTheArticleText() {
        NativeNewsDetailActivity detail = Robolectric.buildActivity(NativeNewsDetailActivity.class,
                new Intent().putExtra("key.url", "about:blank")).setup().get();
        WebView web = detail.findViewById(R.id.ol);
        // The article starts at text zoom 100.
        assertEquals(100, web.getSettings().getTextZoom());
        detail.findViewById(R.id.fq).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.hq);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // The item is found by its label, not its position in the grid.
            if ("字体大小".equals(((TextView) item.findViewById(R.id.nn)).getText().toString())) {
                item.performClick();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FontScaleDialog && dialog.isShowing());
        ShadowLooper.idleMainLooper();
        // Fraction 0.75 of 800 is 600, a step exactly, which sets zoom 110.
        tap((StepSeekBar) dialog.findViewById(R.id.kk), 0.75f);
        assertEquals(110, web.getSettings().getTextZoom());
    }
}
