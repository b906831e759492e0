/*
 * Unit tests for FeedChannelAdapter's position arithmetic and move rules, using plain ChannelItem
 * fixtures and a listener that logs each callback as a string in calls. Tests either call the
 * adapter directly or, through show(), lay it out in a real grid so cells can be clicked. The
 * toggle bt on the my header at position 0 must be clicked before a tap on a cell's bv moves it. B
 * and D pass false as a third argument, and B's tests show such a channel never moves.
 */
package com.zalvovel.news.channel;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.tfn.feed.tenfreshnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The grid's position rules: my header at 0, my channels from 1, the more header after them and
 * the more channels last; only editable channels move.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedChannelAdapterTest {

    private final ChannelItem a = new ChannelItem(1, "A");
    private final ChannelItem b = new ChannelItem(2, "B", false);
    private final ChannelItem c = new ChannelItem(3, "C");
    private final ChannelItem d = new ChannelItem(4, "D", false);
    /**
     * Each listener callback appends one entry here, so tests can assert the exact sequence of
     * notifications.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Test
    public void headersOffsetThePositionsOfBothLists() {
        FeedChannelAdapter adapter = adapter(list(a, b, c), list(d));
        // Three my channels plus one more channel plus two headers gives 6; types run 1 for the my
        // header, 2 per my channel, 3 for the more header and 4 per more channel.
        assertEquals(6, adapter.getItemCount());
        int[] types = new int[6];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertEquals("[1, 2, 2, 2, 3, 4]", Arrays.toString(types));
        // Header positions carry no item, so getItem returns null there.
        assertNull(adapter.getItem(0));
        assertSame(a, adapter.getItem(1));
        assertSame(c, adapter.getItem(3));
        assertNull(adapter.getItem(4));
        assertSame(d, adapter.getItem(5));
    }

    @Test
    public void dragMovesOnlyOntoEditableChannels() {
        FeedChannelAdapter adapter = adapter(list(a, b, c), list(d));
        // Position 2 holds B, which is not editable, so moving A onto it changes nothing; moving C
        // at 3 onto A at 1 works and yields C, A, B.
        adapter.onItemMove(1, 2);
        assertEquals(list(a, b, c), adapter.getMyChannels());
        adapter.onItemMove(3, 1);
        assertEquals(list(c, a, b), adapter.getMyChannels());
    }

    /**
     * In edit mode a non-editable channel stays; the selected editable one goes to the front of
     * more, hands the selection on, and the hidden more header shows.
     */
    @Test
    public void editModeTapMovesOnlyEditableChannelsAndHandsOnTheSelection() {
        FeedChannelAdapter adapter = adapter(list(a, b, c), new ArrayList<ChannelItem>());
        adapter.selectChannel(a);
        RecyclerView grid = show(adapter);
        // With no more channels, the more header at position 4 is hidden.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(4).itemView.getVisibility());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt).performClick();
        idle();

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bv).performClick();
        idle();
        assertEquals(list(a, b, c), adapter.getMyChannels());

        // Moving the selected A hands the selection to B ("checked B") and reports 4, A's new grid
        // position: header, B, C, more header, A.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bv).performClick();
        idle();
        assertEquals(list(b, c), adapter.getMyChannels());
        assertEquals(list(a), adapter.getMoreChannels());
        assertEquals(Arrays.asList("checked B", "moved 4"), calls);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(3).itemView.getVisibility());
    }

    /** A selected second channel hands the selection to the first; the only one to none. */
    @Test
    public void removingTheSelectedSecondOrOnlyChannelSelectsAnotherOrNone() {
        FeedChannelAdapter adapter = adapter(list(b, a), new ArrayList<ChannelItem>());
        adapter.selectChannel(a);
        RecyclerView grid = show(adapter);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt).performClick();
        idle();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bv).performClick();
        idle();
        assertEquals(list(b), adapter.getMyChannels());
        assertTrue(b.isSelected() && !a.isSelected());

        // calls is a shared field; clearing it keeps the first case's entries out of the second
        // check.
        calls.clear();
        adapter = adapter(list(c), new ArrayList<ChannelItem>());
        adapter.selectChannel(c);
        grid = show(adapter);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt).performClick();
        idle();
        // C is the only channel, so after the move the grid is header, more header, C: a single
        // callback, moved 2, and no checked.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bv).performClick();
        idle();
        assertEquals(list(c), adapter.getMoreChannels());
        assertEquals(Arrays.asList("moved 2"), calls);
    }

    private FeedChannelAdapter adapter(List<ChannelItem> my, List<ChannelItem> more) {
        // Each adapter gets a fresh Activity, which show() later uses as the grid's context and
        // content host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedChannelAdapter adapter = new FeedChannelAdapter(activity, null, my, more);
        adapter.setListener(new FeedChannelAdapter.ChannelActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                calls.add("click " + position);
            }

            @Override
            public void onMoreItemClick(View view, int position) {
                calls.add("more " + position);
            }

            @Override
            public void onItemChecked(ChannelItem item) {
                calls.add("checked " + item.getName());
            }

            @Override
            public void onItemMovedToMore(int moveIndex) {
                calls.add("moved " + moveIndex);
            }
        });
        return adapter;
    }

    /** Lays the grid out as the editor page does: four columns inside a RelativeLayout. */
    private RecyclerView show(FeedChannelAdapter adapter) {
        // findViewHolderForAdapterPosition returns null until the grid has been laid out, so the
        // grid is attached to the activity and the looper idled before returning.
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, FeedChannelPageView.CHANNEL_COLUMN_NUM));
        grid.setAdapter(adapter);
        RelativeLayout parent = new RelativeLayout(activity);
        parent.addView(grid, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(parent);
        idle();
        return grid;
    }

    private static void idle() {
        // Advances the main looper by 500 ms and runs the tasks due, letting posted moves and
        // short animations finish before the next assertion.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static List<ChannelItem> list(ChannelItem... items) {
        // Returns a resizable ArrayList instead of Arrays.asList's fixed-size view; list equality
        // compares element by element, so these match getMyChannels results.
        return new ArrayList<>(Arrays.asList(items));
    }
}
