/*
 * ViewPager whose swiping can be switched off, and is off by default. With noScroll set it neither
 * intercepts nor handles touches, which leaves them to its pages. With swiping on, a down event
 * that lands on a shown descendant tagged "recycler" is left to that child instead of starting a
 * page drag; every other event gets normal ViewPager handling.
 */
package com.zalvovel.news.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可禁止滑动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so swiping stays off until setNoScroll(false) is called.
     */
    private boolean noScroll = true;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Depth-first search, topmost child first, for a shown view under the screen point whose tag
     * reads "recycler". Only descendants that contain the point are searched, and the first match
     * returns true.
     */
    private boolean childInterceptEvent(ViewGroup viewGroup, int x, int y) {
        int count = viewGroup.getChildCount();
        boolean childTouchIntercepted = false;

        for (int i = count - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);

            if (!child.isShown()) {
                continue;
            }

            boolean contains = isTouchView(x, y, child);
            if (contains && child.getTag() != null && "recycler".equals(child.getTag().toString())) {
                return true;
            }

            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                if (contains) {
                    childTouchIntercepted |= childInterceptEvent(childGroup, x, y);

                    if (childTouchIntercepted) {
                        return childTouchIntercepted;
                    }
                }
            }
        }
        return childTouchIntercepted;
    }

    /**
     * Works in screen coordinates to match the raw event position passed in.
     */
    private boolean isTouchView(int x, int y, View child) {
        Rect rect = new Rect();
        child.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the search compares global rectangles.
                    boolean intercept = childInterceptEvent(this, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!intercept) {
                        return super.onInterceptTouchEvent(ev);
                    }
                    // Only the down event is left unclaimed; later moves still go through
                    // ViewPager's own intercept check in the default branch.
                    break;
                default:
                    return super.onInterceptTouchEvent(ev);
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }
}
