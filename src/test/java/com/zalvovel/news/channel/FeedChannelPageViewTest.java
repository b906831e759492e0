/*
 * End-to-end Robolectric tests of the channel editor inside MainActivity. start() launches the
 * activity, clicks the edit icon dd and idles, so the editor page ot and its grid by are in place.
 * Tests then click cells by adapter position (0 is the my header, my channels follow from 1, then
 * the more header and the more channels) and read results from the adapter, from CurtainView's
 * static shown state and from the tab bar. The last test also waits for the background save to
 * ChannelTable and restarts the activity to check that the order survives.
 */
package com.zalvovel.news.channel;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;
import com.zalvovel.news.activity.MainActivity;
import com.zalvovel.news.db.ChannelTable;
import com.zalvovel.news.na.ChannelDataCenter;
import com.zalvovel.news.utils.PrefUtils;
import com.zalvovel.news.view.CurtainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The channel editor as a user reaches it: MainActivity's edit icon opens it over the news.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedChannelPageViewTest {

    /**
     * The expected first-run tab order; the grid shows these as my channels.
     */
    private static final List<String> DEFAULT_TABS = Arrays.asList("推荐", "视频", "热讯", "健康", "娱乐",
            "热点", "小视频", "图集", "科技", "看点", "搞笑", "军事", "生活", "游戏", "汽车", "财经", "时尚",
            "女人", "本地", "小品", "影视", "社会", "观天下");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FeedChannelPageView page;
    private RecyclerView grid;

    /** Static state outlives a test here: each test starts as a first run with the default channels. */
    @Before
    public void firstRun() {
        ChannelDataCenter.clearAll();
        PrefUtils.putBooleanStatic("key.init.channel", false);
    }

    @Test
    public void editIconOpensTheEditorAndItsCloseButtonClosesIt() {
        start();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(CurtainView.isShowed());
        // 23 default tabs as my channels, plus five more channels and two headers.
        assertEquals(DEFAULT_TABS.size() + 5 + 2, grid.getAdapter().getItemCount());
        // Position 2 is the second my channel, after the header at 0 and 推荐 at 1.
        assertEquals("视频", title(2));

        page.findViewById(R.id.c3).performClick();
        assertFalse(CurtainView.isShowed());
        // Closing starts a rotation on the edit icon at once; the page turns invisible only after
        // the idle.
        assertTrue(activity.findViewById(R.id.dd).getAnimation() instanceof RotateAnimation);
        idle();
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals(DEFAULT_TABS, tabs());
    }

    @Test
    public void backClosesTheShownEditorAndKeepsTheActivity() {
        start();
        // A full press, down then up; the shown editor takes the back, so the activity does not
        // finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(CurtainView.isShowed());
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(View.INVISIBLE, page.getVisibility());
    }

    @Test
    public void myHeaderTogglesEditMode() {
        start();
        header().performClick();
        idle();
        assertEquals("完成", header().getText().toString());
        // bx on a channel cell is visible only in edit mode.
        assertEquals(View.VISIBLE, cell(2).findViewById(R.id.bx).getVisibility());

        header().performClick();
        idle();
        assertEquals("编辑", header().getText().toString());
        assertEquals(View.GONE, cell(2).findViewById(R.id.bx).getVisibility());
    }

    @Test
    public void inEditModeTapMovesMyChannelToMoreAndTapOnMoreChannelMovesItToMine() {
        start();
        header().performClick();
        idle();
        // In edit mode a tap on 视频 moves it to the front of the more channels, and the editor
        // stays shown.
        cell(2).performClick();
        idle();
        assertFalse(names(my()).contains("视频"));
        assertEquals("视频", more().get(0).getName());
        assertTrue(CurtainView.isShowed());

        // A more channel's grid position is my channels plus the two headers plus its index: with
        // 22 my channels, index k sits at 24 + k. The tapped channel joins the end of my channels.
        cell(my().size() + 2 + names(more()).indexOf("母婴")).performClick();
        idle();
        assertEquals("母婴", my().get(my().size() - 1).getName());
        assertFalse(names(more()).contains("母婴"));
    }

    @Test
    public void dragReordersMyChannels() {
        start();
        header().performClick();
        idle();
        // What ItemTouchHelper calls while the 热讯 cell is dragged over the 推荐 cell.
        new ItemDragHelperCallback().onMove(grid, holder(3), holder(1));
        idle();
        assertEquals(Arrays.asList("热讯", "推荐", "视频"), names(my()).subList(0, 3));
        assertEquals("热讯", title(1));
    }

    @Test
    public void tapOutsideEditModeSelectsTheChannelAndCloses() {
        start();
        // Outside edit mode, position 4 is the fourth my channel (健康); the pager selects index 3
        // because the header takes position 0.
        cell(4).performClick();
        assertFalse(CurtainView.isShowed());
        idle();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.dm)).getCurrentItem());
        assertEquals(DEFAULT_TABS, tabs());
    }

    /**
     * Moves 视频 out and 母婴 in, drags 热讯 to the front, confirms; the tabs follow at once, the
     * table holds the new order and a new start shows it.
     */
    @Test
    public void confirmedChangesRebuildTheTabsAndSurviveANewStart() throws Exception {
        start();
        header().performClick();
        idle();
        cell(2).performClick();
        idle();
        // After 视频 has left, 热讯 sits at position 2 and is dragged onto 推荐 at 1.
        new ItemDragHelperCallback().onMove(grid, holder(2), holder(1));
        idle();
        cell(my().size() + 2 + names(more()).indexOf("母婴")).performClick();
        idle();
        page.findViewById(R.id.c3).performClick();
        idle();

        // Expected tabs: the defaults without 视频, with 热讯 moved to the front and 母婴 appended.
        List<String> expected = new ArrayList<>(DEFAULT_TABS);
        expected.remove("视频");
        expected.remove("热讯");
        expected.add(0, "热讯");
        expected.add("母婴");
        assertEquals(expected, tabs());
        // The pager ends on the last tab, which is 母婴.
        assertEquals(expected.size() - 1, ((ViewPager) activity.findViewById(R.id.dm)).getCurrentItem());
        waitForSavedTable(expected.size());

        // Destroying the activity and clearing ChannelDataCenter forces the new start to rebuild
        // the tabs from what was saved.
        controller.pause().stop().destroy();
        ChannelDataCenter.clearAll();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals(expected, tabs());
        // 视频 comes back first among the unselected channels, since it was moved to the front of
        // more.
        assertEquals("视频", names(ChannelDataCenter.getInstance().getUnselectedChannels()).get(0));
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.dd).performClick();
        idle();
        page = activity.findViewById(R.id.ot);
        grid = page.findViewById(R.id.by);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The save runs on its own thread: waits until the table holds the selected channels in order. */
    private static void waitForSavedTable(int selectedCount) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then fails listing what the table
        // holds. A load counts only if it is non-null, its first selectedCount names match the
        // selected channels in order, and the last of them is editable.
        List<String> selected = names(ChannelDataCenter.getInstance().getSelectedChannels());
        for (int i = 0; i < 100; i++) {
            List<ChannelItem> saved = ChannelTable.loadChannelList();
            if (saved != null && names(saved).subList(0, selectedCount).equals(selected)
                    && saved.get(selectedCount - 1).isEditable()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("channels not saved: " + names(ChannelTable.loadChannelList()));
    }

    private RecyclerView.ViewHolder holder(int position) {
        // Returns null for a position that has not been laid out, so callers rely on the idle that
        // came before.
        return grid.findViewHolderForAdapterPosition(position);
    }

    private View cell(int position) {
        // The clickable part of a cell is bv inside the holder's view; bw holds its title.
        return holder(position).itemView.findViewById(R.id.bv);
    }

    private String title(int position) {
        return ((TextView) holder(position).itemView.findViewById(R.id.bw)).getText().toString();
    }

    private TextView header() {
        return holder(0).itemView.findViewById(R.id.bt);
    }

    private List<ChannelItem> my() {
        return ((FeedChannelAdapter) grid.getAdapter()).getMyChannels();
    }

    private List<ChannelItem> more() {
        return ((FeedChannelAdapter) grid.getAdapter()).getMoreChannels();
    }

    /**
     * Tab labels are the nr views under o9, collected depth-first, so the list follows the bar's
     * child order.
     */
    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        ViewGroup bar = activity.findViewById(R.id.o9);
        collectTabs(bar, tabs);
        return tabs;
    }

    private static void collectTabs(View view, List<String> tabs) {
        // A matched view is taken as a label, and its children are not searched.
        if (view.getId() == R.id.nr) {
            tabs.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    private static List<String> names(List<ChannelItem> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelItem channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }
}
