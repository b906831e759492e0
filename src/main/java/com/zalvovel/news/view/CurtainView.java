package com.zalvovel.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-size panel that slides down over the screen and back up. It starts closed. Opening calls
 * expandCondition before the slide starts, closing calls closeCondition as the slide starts.
 * Children are laid out to fill the panel.
 */
public abstract class CurtainView extends ViewGroup {
    private static final long SLIDE_DURATION = 300;

    /**
     * Whether a curtain is open right now; there is one curtain on screen at a time.
     */
    private static boolean sShowed = false;

    private boolean expanded = false;
    private FrameAnimator animator;

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Laid out but unseen until opened, so its height is known for the first slide.
        setVisibility(View.INVISIBLE);
    }

    public static boolean isShowed() {
        return sShowed;
    }

    protected abstract void closeCondition();

    protected abstract void expandCondition();

    public void onSwitchShow() {
        if (expanded) {
            hide();
        } else {
            show();
        }
    }

    public void hide() {
        if (!expanded) {
            return;
        }
        expanded = false;
        sShowed = false;
        closeCondition();
        slide(false);
    }

    private void show() {
        expanded = true;
        sShowed = true;
        expandCondition();
        if (getVisibility() != View.VISIBLE) {
            setTranslationY(-curtainHeight());
            setVisibility(View.VISIBLE);
        }
        slide(true);
    }

    private float curtainHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private void slide(final boolean opening) {
        if (animator != null) {
            // A stopped animator sends no end, so a close cut short never hides the reopened panel.
            animator.stop();
        }
        final float from = getTranslationY();
        final float to = opening ? 0 : -curtainHeight();
        animator = new FrameAnimator();
        animator.setDuration(SLIDE_DURATION);
        animator.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationUpdate(float value) {
                setTranslationY(from + (to - from) * value);
            }

            @Override
            public void onAnimationEnd() {
                if (!opening) {
                    setVisibility(View.INVISIBLE);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (expanded) {
            expanded = false;
            sShowed = false;
        }
    }

    /**
     * The open panel takes every touch its children leave, so nothing under it is tapped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
