// Stand-in for the pull-to-refresh list library's list view: a RecyclerView where a downward pull
// at the top refreshes and scrolling to the last item loads more. Its header and footer rows (see
// LRecyclerViewAdapter) show the refresh and load-more states as a line of text.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    /** How far, in dp, the list must be pulled down at its top to refresh. */
    private static final int PULL_THRESHOLD_DP = 48;

    /** How long, in ms, the message given to refreshComplete stays in the header. */
    private static final int MESSAGE_MILLIS = 800;

    private final TextView headerText;
    private final TextView footerText;
    private final FrameLayout headerView;
    private final FrameLayout footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private int loadingMoreProgressStyle;
    private float pullStartY = -1;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                headerText.setVisibility(GONE);
            }
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerText = stateText(context);
        footerText = stateText(context);
        headerText.setText("正在刷新…");
        footerText.setText("正在加载…");
        headerView = stateRow(context, headerText);
        footerView = stateRow(context, footerText);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isLastItemVisible()) {
                    startLoadMore();
                }
            }
        });
    }

    private static TextView stateText(Context context) {
        TextView text = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        return text;
    }

    /** A row that is as tall as its text when the text shows and collapses when it is gone. */
    private static FrameLayout stateRow(Context context, TextView text) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).headerView = headerView;
            ((LRecyclerViewAdapter) adapter).footerView = footerView;
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Style of the load-more progress indicator; this stand-in shows text only.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /**
     * Colours of the footer, as colour resources: its indicator, its text and its background.
     */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerText.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /**
     * Shows or hides the refreshing state only; the refresh listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        removeCallbacks(hideHeader);
        if (refreshing) {
            headerText.setText("正在刷新…");
            headerText.setVisibility(VISIBLE);
        } else {
            headerText.setVisibility(GONE);
        }
    }

    /**
     * Scrolls to the top, shows the refreshing state and calls the refresh listener.
     */
    public void forceToRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        scrollToPosition(0);
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Ends the refreshing and load-more states.
     */
    public void refreshComplete() {
        loadingMore = false;
        footerText.setVisibility(GONE);
        setRefreshing(false);
    }

    /**
     * Ends both states and shows the message in the header for a moment.
     */
    public void refreshComplete(String message) {
        refreshComplete();
        headerText.setText(message);
        headerText.setVisibility(VISIBLE);
        postDelayed(hideHeader, MESSAGE_MILLIS);
    }

    /**
     * Follows a drag from where the list is at its top: released further down than the threshold,
     * it refreshes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = !isAtTop() ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtTop()) {
                    pullStartY = -1;
                } else if (pullStartY < 0) {
                    pullStartY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                if (pullStartY >= 0 && isAtTop() && event.getY() - pullStartY > threshold) {
                    forceToRefresh();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The list is at its top when its first row is laid out and not scrolled past. (The collapsed,
     * zero-height header row makes canScrollVertically(-1) true even there.)
     */
    private boolean isAtTop() {
        View first = getChildAt(0);
        return first == null || (getChildAdapterPosition(first) <= 1 && first.getTop() >= getPaddingTop());
    }

    private boolean isLastItemVisible() {
        LayoutManager manager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        // With the header and footer rows, the list's own items sit at 1 .. count - 2.
        int stateRows = adapter instanceof LRecyclerViewAdapter ? 1 : 0;
        int lastItem = adapter.getItemCount() - 1 - stateRows;
        return lastItem >= stateRows
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= lastItem;
    }

    private void startLoadMore() {
        if (refreshing || loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footerText.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore();
    }
}
