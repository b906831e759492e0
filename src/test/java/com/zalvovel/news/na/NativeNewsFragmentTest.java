/*
 * Runs the full MainActivity and checks its native channel pages against a JSON feed file. setUp
 * writes a temporary feed and points the news.feed system property at it; tearDown restores the
 * earlier property and deletes the file. A test makes loading fail by pointing the property at a
 * path with ".missing" appended. Helpers such as page, rows, row, title and settle come from
 * MainActivityTest. Tests pass conditions to settle before asserting on the rows.
 */
package com.zalvovel.news.na;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.view.FailedView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalvovel.news.activity.MainActivityTest.freshInstall;
import static com.zalvovel.news.activity.MainActivityTest.page;
import static com.zalvovel.news.activity.MainActivityTest.row;
import static com.zalvovel.news.activity.MainActivityTest.rows;
import static com.zalvovel.news.activity.MainActivityTest.settle;
import static com.zalvovel.news.activity.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fixed screen qualifiers keep layout and the pixel coordinates of the pull-down gesture the
 * same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NativeNewsFragmentTest {

    /**
     * The property's value before the test, or null if it was unset.
     */
    private String savedFeed;
    private File feed;

    /** Channel 1022 gets 33 items (pages of 15: 15, 15, 3), channel 1081 two. */
    @Before
    public void setUp() throws Exception {
        // Runs before the feed is written, so every test starts from the same state.
        freshInstall();
        savedFeed = System.getProperty("news.feed");
        JSONArray items = new JSONArray();
        // Items interleave: the order is 要闻1, 热讯1, 要闻2, 热讯2, 要闻3, then 要闻 only up to 要闻33. Each
        // channel must filter its own items out of the mixed list.
        for (int i = 1; i <= 33; i++) {
            items.put(item(1022, "要闻" + i));
            if (i <= 2) {
                items.put(item(1081, "热讯" + i));
            }
        }
        feed = File.createTempFile("feed", ".json");
        Files.write(feed.toPath(), items.toString().getBytes(StandardCharsets.UTF_8));
        // The app reads its feed path from this property.
        System.setProperty("news.feed", feed.getPath());
    }

    private static JSONObject item(int channel, String title) throws Exception {
        return new JSONObject().put("type", "news").put("channelId", channel).put("title", title)
                .put("author", "本报").put("updateTime", "2024-06-01 08:00");
    }

    @After
    public void tearDown() {
        // System.setProperty rejects a null value, so a property that was unset is cleared
        // instead.
        if (savedFeed == null) {
            System.clearProperty("news.feed");
        } else {
            System.setProperty("news.feed", savedFeed);
        }
        feed.delete();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachNativeChannelListsItsOwnFeedItems() throws Exception {
        MainActivity activity = start();
        // The first page holds 15 of the 33 要闻 items.
        settle(() -> rows(page(activity)) == 15);
        assertEquals("要闻1", title(page(activity), 0));
        // The second text child of the row's first child shows the author and update time, joined
        // by two spaces.
        ViewGroup row = (ViewGroup) ((ViewGroup) row(page(activity), 0)).getChildAt(0);
        assertEquals("本报  2024-06-01 08:00", ((TextView) row.getChildAt(1)).getText().toString());

        ((ViewGroup) activity.findViewById(R.id.gq)).getChildAt(2).performClick();
        // The wait lasts until the page belongs to channel 热讯 and holds its two items, so the
        // switch has finished.
        settle(() -> "热讯".equals(page(activity).getChannel().getName()) && rows(page(activity)) == 2);
        assertEquals("热讯1", title(page(activity), 0));
        assertEquals("热讯2", title(page(activity), 1));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullDownPutsTheOneAfterInFront() throws Exception {
        MainActivity activity = start();
        NativeNewsFragment page = page(activity);
        settle(() -> rows(page) == 15);
        final List<String> notices = new ArrayList<>();
        // The observer is registered only after the first page is in, so it records only the
        // load-more insert.
        page.mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notices.add("inserted " + positionStart + " " + itemCount);
            }
        });

        // Scrolling far past the end reaches the last row, which triggers loading the next page.
        page.mRecyclerView.scrollBy(0, 100000);
        settle(() -> rows(page) == 30);
        // The list is told of the new rows after the 15 and the header row.
        assertEquals(Arrays.asList("inserted 16 15"), notices);
        // Position 29 holds the 30th item, so the second page follows the first in feed order.
        assertEquals("要闻30", title(page, 29));

        row(page, 0);
        long t = SystemClock.uptimeMillis();
        // A drag from y 300 to y 700 within 100 ms pulls the list down by 400 px to start a
        // refresh.
        page.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        page.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 700, 0));
        page.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 700, 0));
        // The refresh returns the last 3 items and puts them in front: 要闻31 moves to position 0,
        // and the old first item 要闻1 moves to position 3.
        settle(() -> rows(page) == 33);
        assertEquals("要闻31", title(page, 0));
        assertEquals("要闻1", title(page, 3));
    }

    @Test
    public void failedLoadShowsTheNetworkErrorViewAndRetryLoadsAgain() throws Exception {
        // The file does not exist, so the first load fails.
        System.setProperty("news.feed", feed.getPath() + ".missing");
        MainActivity activity = start();
        FailedView failed = page(activity).getView().findViewById(R.id.dr);
        settle(failed::isShowing);
        // A failed feed read is shown with the network-error style.
        assertEquals(FailedView.STYLE_NETWORK_ERROR, failed.getStyle());

        // The feed is restored before the retry, so the same FailedView must fall back to the list
        // once rows arrive.
        System.setProperty("news.feed", feed.getPath());
        failed.doRefreshClick();
        settle(() -> rows(page(activity)) > 0);
        assertTrue(!failed.isShowing() && title(page(activity), 0).startsWith("要闻"));
    }

    @Test
    public void theLastRefreshBatchIsShownFirstNextTime() throws Exception {
        // The first run's successful load leaves a batch of 15 for the next start.
        MainActivity first = start();
        settle(() -> rows(page(first)) == 15);

        // The second start cannot load, yet it has 15 rows right away, checked without settle. The
        // failure shows only as a toast, not as the error view.
        System.setProperty("news.feed", feed.getPath() + ".missing");
        MainActivity next = start();
        NativeNewsFragment page = page(next);
        assertEquals(15, rows(page));
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("要闻1", title(page, 0));
        assertTrue(!((FailedView) page.getView().findViewById(R.id.dr)).isShowing());
    }
}
