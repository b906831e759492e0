package com.zalvovel.news.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar with fixed step points. When a drag or tap ends, the progress snaps to the nearest step
 * and the listener hears the new step.
 */
public class StepSeekBar extends SeekBar {

    /**
     * Maps progress and touches onto the step values.
     */
    public interface ValueMapper {
        void setWidth(int w);

        int snapProgress(int currentProgress, int max);

        int snapTouch(MotionEvent e, int max);

        int valueAt(int index, int defValue);

        int indexOfValue(int value, int defValue);

        boolean isTouchInStep(MotionEvent event);

        boolean isTouchOnStep(MotionEvent event, int value);
    }

    public interface StepChangeListener {
        void onStepChanged(int progress);
    }

    private ValueMapper valueMapper;
    private StepChangeListener stepChangeListener;
    private int stepProgress = -1;

    public StepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The points must be ascending and evenly spaced from 0; the last one becomes the max.
     */
    public void setProgressPointArr(int thumbSize, int[] points) {
        valueMapper = new StepValueMapper(thumbSize, points);
        valueMapper.setWidth(getWidth());
        if (points.length > 0) {
            setMax(points[points.length - 1]);
        }
    }

    public void setStepChangeListener(StepChangeListener listener) {
        stepChangeListener = listener;
    }

    /**
     * Moves to the given step and reports it to the listener.
     */
    public void setProgressForStep(int progress) {
        setProgress(progress);
        stepProgress = progress;
        if (stepChangeListener != null) {
            stepChangeListener.onStepChanged(progress);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (valueMapper != null) {
            valueMapper.setWidth(w);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (valueMapper != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int progress = valueMapper.snapProgress(getProgress(), getMax());
            setProgress(progress);
            if (progress != stepProgress) {
                stepProgress = progress;
                if (stepChangeListener != null) {
                    stepChangeListener.onStepChanged(progress);
                }
            }
        }
        return handled;
    }
}
