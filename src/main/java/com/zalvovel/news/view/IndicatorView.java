/*
 * Draws a tab underline that stretches while the pager scrolls between tabs. updateIndicatorPos
 * stores the current tab's left position and width, the scroll offset and the direction, then
 * invalidates. onDraw turns these into a rect 2.5dp tall at the bottom of the view and draws a
 * drawable resource in it. Moving right, the line is anchored at the tab's left inset and grows
 * toward the next tab; moving left, it is anchored at the right inset and grows the other way.
 */
package com.zalvovel.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalvovel.news.App;
import com.zalvovel.news.utils.DensityUtil;
import com.tfn.feed.tenfreshnews.R;

public class IndicatorView extends View {
    private double mDbIndicatorPos;
    /**
     * Starting tab width of 24dp spacing plus the 16dp line, replaced by the first
     * updateIndicatorPos.
     */
    private double mDbIndicatorWidth = getEmptySpaceWidth() + getDefaultLineWidth();
    private float mDbIndicatorOffset;
    private int lineWidth = getDefaultLineWidth();
    /**
     * Stays 0, so the line doesn't stretch, until an update passes a non-zero nextWidth; it then
     * holds the default line width.
     */
    private int nextLineWidth = 0;
    private boolean isRight = true;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getDefaultLineWidth() {
        return DensityUtil.dpToPx(App.getInstance(), 16f);
    }

    private static double getEmptySpaceWidth() {
        return DensityUtil.dpToPx(App.getInstance(), 10f) + DensityUtil.dpToPx(App.getInstance(), 14f);
    }

    /**
     * Extra length added to the base line for a scroll offset in [0,1]. It rises linearly to
     * nextLineWidth at 0.5, falls by 2*lineWidth per unit after that, and is 0 at both ends. With
     * both widths 16: offset 0.25 gives 8, 0.5 gives 16, and 0.75 gives 16 - 2*16*0.25 = 8.
     */
    private float getIndicatorWidth(float lineWidth, float nextLineWidth, float offset) {
        if (offset == 0 || offset == 1) {
            return 0;
        } else {
            if (offset == 0.5) {
                return nextLineWidth;
            } else if (offset > 0.5) {
                return Math.round(nextLineWidth - 2 * lineWidth * (offset - 0.5));
            } else {
                return Math.round(nextLineWidth * offset * 2);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();

        Rect rect;
        int top = (int) (height - DensityUtil.dpToPx(getContext(), 2.5f));
        // Nothing is drawn when the tab lies wholly left of the view or starts past its right
        // edge.
        if (mDbIndicatorPos + mDbIndicatorWidth >= 0 && mDbIndicatorPos < getWidth()) {
            if (isRight) {
                float indicatorWidth = lineWidth + getIndicatorWidth(lineWidth, nextLineWidth, mDbIndicatorOffset);
                // Half of the spacing (12dp) insets the line from the tab's left edge.
                double left = mDbIndicatorPos + getEmptySpaceWidth() / 2;
                rect = new Rect((int) (left + 0.5f), top, (int) (left + indicatorWidth + 0.5f), height);
            } else {
                // Passing 1 - offset measures the stretch from the opposite end for leftward
                // scrolls.
                float indicatorWidth = lineWidth + getIndicatorWidth(lineWidth, nextLineWidth, 1 - mDbIndicatorOffset);
                double right = mDbIndicatorPos - getEmptySpaceWidth() / 2 + mDbIndicatorWidth;
                rect = new Rect((int) (right - indicatorWidth + 0.5f), top, (int) (right + 0.5f), height);
            }

            Drawable drawable = getResources().getDrawable(R.drawable.aq);
            drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * Makes the view visible and redraws it; a nextWidth of 0 leaves the stretch width as it was.
     */
    public void updateIndicatorPos(double dbIndicatorPos, double newIndicatorWidth, float dbIndicatorOffset, int currentWidth, int nextWidth, boolean isRight) {
        mDbIndicatorPos = dbIndicatorPos;
        mDbIndicatorWidth = newIndicatorWidth;
        mDbIndicatorOffset = dbIndicatorOffset;
        this.isRight = isRight;
        lineWidth = getDefaultLineWidth();
        setVisibility(VISIBLE);

        if (nextWidth != 0) {
            nextLineWidth = getDefaultLineWidth();
        }
        invalidate();
    }
}
