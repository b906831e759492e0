/*
 * Robolectric tests for MainActivity's channel tabs and pager, first-run channel storage, row
 * clicks, list state after recreation and the double-back exit. The public static helpers are
 * shared with other tests: freshInstall resets the app's singletons before each test, and settle
 * pumps the main looper with real sleeps until a condition holds. page, rows, row and title read
 * the current NativeNewsFragment's list, and start waits until the first page has rows.
 */
package com.zalvovel.news.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.db.ChannelTable;
import com.zalvovel.news.db.DatabaseManager;
import com.zalvovel.news.na.ChannelDataCenter;
import com.zalvovel.news.na.NativeNewsDetailActivity;
import com.zalvovel.news.na.NativeNewsFragment;
import com.zalvovel.news.utils.PrefUtils;
import com.zalvovel.news.utils.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    /** A new install: the app's singletons outlive a test. */
    public static void freshInstall() throws Exception {
        // Each pair names a class and a static field that is set back to null by reflection, so
        // the next access rebuilds the singleton from storage; a renamed field makes
        // getDeclaredField throw.
        for (Object[] f : new Object[][]{{ChannelDataCenter.class, "sInstance"},
                {DatabaseManager.class, "sInstance"}, {PrefUtils.class, "instance"}, {PrefUtils.class, "prefs"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ChannelDataCenter.clearAll();
    }

    /** Runs the main thread (feed loads included) until done holds, 5 s at most. */
    public static void settle(BooleanSupplier done) throws Exception {
        // Runs up to 250 rounds of 20 ms looper time plus a 20 ms real sleep; the sleep lets
        // background loads finish and post back. The final assertion fails the test if done never
        // holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static NativeNewsFragment page(MainActivity activity) {
        return (NativeNewsFragment) activity.getCurrentFragment();
    }

    /** Rows of the list, LRecyclerView's header and footer aside. */
    public static int rows(NativeNewsFragment page) {
        // Subtracts two for the header and footer the adapter adds, so 17 adapter items mean 15
        // rows.
        return page.mRecyclerView.getAdapter().getItemCount() - 2;
    }

    /** The row scrolled into view. */
    public static View row(NativeNewsFragment page, int index) throws Exception {
        // Adapter positions run one ahead of rows because of the header; the holder exists only
        // once the row has been laid out, hence the settle.
        page.mRecyclerView.scrollToPosition(index + 1);
        settle(() -> page.mRecyclerView.findViewHolderForAdapterPosition(index + 1) != null);
        return page.mRecyclerView.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    public static String title(NativeNewsFragment page, int index) throws Exception {
        return ((TextView) ((ViewGroup) ((ViewGroup) row(page, index)).getChildAt(0))
                .getChildAt(0)).getText().toString();
    }

    private static ViewGroup tabs(MainActivity activity) {
        return activity.findViewById(R.id.gq);
    }

    /** At rest one underline shows: the focused tab's slider, with the moving line hidden. */
    private static void assertFocused(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.dm);
        assertEquals(index, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.f_).getVisibility());
        for (int i = 0; i < tabs(activity).getChildCount(); i++) {
            View slider = tabs(activity).getChildAt(i).findViewById(R.id.bu);
            assertEquals(i == index ? View.VISIBLE : View.INVISIBLE, slider.getVisibility());
        }
    }

    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> page(activity) != null && rows(page(activity)) > 0);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        freshInstall();
    }

    @Test
    public void tabsAndPagerFollowTheChannelsAndTapOrSwipeMovesBoth() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.dm);
        int count = ChannelDataCenter.getInstance().getSelectedChannels().size();
        assertEquals(23, count);
        assertEquals(count, tabs(activity).getChildCount());
        assertEquals(count, pager.getAdapter().getCount());
        assertFocused(activity, 0);

        tabs(activity).getChildAt(2).performClick();
        settle(() -> "热讯".equals(page(activity).getChannel().getName()));
        assertFocused(activity, 2);

        // A hand-made swipe: down at x 900, then ten moves of 80 px each, 10 ms apart, to x 100,
        // then up at 120 ms. This 800 px drag to the left must settle the pager on the next item,
        // index 3.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 900 - 80 * i, y, 0));
        }
        // While the finger is down, R.id.f_ is shown, the reverse of the rest state that
        // assertFocused checks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f_).getVisibility());
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y, 0));
        settle(() -> "健康".equals(page(activity).getChannel().getName()));
        // One more second of looper time lets the pager's settling finish before the rest state is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFocused(activity, 3);
    }

    @Test
    public void defaultsAreWrittenOnTheFirstRunAndReadBackAfter() throws Exception {
        // The first run stores 28 channels in the table and sets key.init.channel.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(28, ChannelTable.loadChannelList().size());
        assertTrue(PrefUtils.getBooleanStatic("key.init.channel", false));

        // The saved list replaces the defaults, and clearAll drops the cached copy so the next
        // start reads the table. The item built with false gets no tab, which leaves two, with 热讯
        // first.
        ChannelTable.saveChannelList(new ArrayList<>(Arrays.asList(new ChannelItem(1081, "热讯"),
                new ChannelItem(1022, "推荐"), new ChannelItem(1043, "健康", false))));
        ChannelDataCenter.clearAll();
        MainActivity next = start();
        assertEquals(2, tabs(next).getChildCount());
        assertEquals("热讯", page(next).getChannel().getName());
    }

    @Test
    public void rowClickOpensTheDetailPageAndAnAdRowHandsTheClickToTheItem() throws Exception {
        MainActivity activity = start();
        NativeNewsFragment page = page(activity);
        row(page, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 opens the detail screen with its url under key.url; row 3 instead starts an
        // ACTION_VIEW for its own link.
        assertEquals("https://example.com/news/1", detail.getStringExtra("key.url"));

        row(page, 3).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.com/ad/4", ad.getDataString());
    }

    /** A list left two tabs away comes back where it was after the screen is recreated. */
    @Test
    public void aPageRebuiltAfterRecreationGetsItsSavedState() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for exactly 15 rows pins the first page of the feed. Scrolling to row 12 leaves
        // the first visible position above 0, so a reset to the top would show.
        settle(() -> page(controller.get()) != null && rows(page(controller.get())) == 15);
        row(page(controller.get()), 12);
        int first = firstShown(page(controller.get()));
        assertTrue(first > 0);
        tabs(controller.get()).getChildAt(2).performClick();

        // recreate destroys and rebuilds the activity with its saved state while tab 2 is current.
        // Going back to tab 0 builds that page anew, and the page must restore the same first
        // visible position.
        controller.recreate();
        tabs(controller.get()).getChildAt(0).performClick();
        settle(() -> "推荐".equals(page(controller.get()).getChannel().getName()));
        ShadowLooper.idleMainLooper();
        assertEquals(first, firstShown(page(controller.get())));
    }

    private static int firstShown(NativeNewsFragment page) {
        return ((LinearLayoutManager) page.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsAfterAToast() throws Exception {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // On API level 25 the toast's handler is guarded against a window that is already gone.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 25 only around the first back press, so the toast is made on that
        // path; the finally restores it so later code and tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Reaches into the toast's internal handler by field name to check that its callback is
        // ToastUtils.SafeHandlerCallback.
        Handler handler = ReflectionHelpers.getField(ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mTN"), "mHandler");
        assertTrue(ReflectionHelpers.getField(handler, "mCallback") instanceof ToastUtils.SafeHandlerCallback);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.ko);
        assertEquals("再按一次退出程序", toast.getText().toString());
        // The first press only toasts and leaves the activity running; the second press, sent at
        // once, finishes it.
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }
}
