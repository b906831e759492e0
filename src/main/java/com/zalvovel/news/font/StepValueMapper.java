/*
 * Maps seek bar positions and touches to a fixed list of step values, such as the five font scale
 * progress points. Touches are tested against slots of thumbSize laid across the width given by
 * setWidth, with equal gaps between them. Progress is snapped to whichever evenly spaced step lies
 * within half a step of it. Until setWidth gives a positive width, the touch and snap methods
 * return their fallbacks without checking positions.
 */
package com.zalvovel.news.font;

import android.util.SparseIntArray;
import android.view.MotionEvent;

/**
 * 将数值映射到指定的数字上
 */
public class StepValueMapper implements StepSeekBar.ValueMapper {
    private int values[];
    private int width;
    private SparseIntArray indexMap = new SparseIntArray();

    private int thumbSize;

    /**
     * indexMap gives the index of each value; with duplicate values, the later index wins.
     */
    public StepValueMapper(int thumbSize, int... values) {
        this.values = values;
        this.thumbSize = thumbSize;
        indexMap.clear();

        for (int i = 0; i < this.values.length; i++) {
            indexMap.put(this.values[i], i);
        }
    }

    @Override
    public void setWidth(int w) {
        width = w;
    }

    @Override
    public int snapProgress(int currentProgress, int max) {
        if (width <= 0) {
            return currentProgress;
        }

        return valueAt(nearestIndex(currentProgress, max, -1), currentProgress);
    }

    public int touchToIndex(MotionEvent e, int defValue) {
        if (width <= 0) {
            return defValue;
        }

        float x = e.getX();
        // Gap between slots: width 1000, thumbSize 40 and five values give (1000 - 200) / 4 = 200,
        // so slot i spans 240 * i to 240 * i + 40.
        int extra = (int) ((width - values.length * thumbSize) * 1f / (values.length - 1));

        for (int i = 0; i < values.length; i++) {
            float left = i * thumbSize + i * extra;
            float right = (i + 1) * thumbSize + i * extra;
            if (x >= left && x <= right) {
                return i;
            }
        }

        return defValue;
    }

    public int nearestIndex(int currentProgress, int max, int defValue) {

        // 区域半径一半
        int radius = (int) (max * 1f / (values.length - 1) / 2f);

        for (int i = 0; i < values.length; i++) {
            // With max 800 and five values, steps sit at 0, 200, 400, 600 and 800, and radius is
            // 100; progress 290 is within 100 of 200, so index 1 is returned.
            int stepProgress = (int) (i * 1f * max / (values.length - 1));

            if (Math.abs(currentProgress - stepProgress) <= radius) {
                return i;
            }
        }

        return defValue;
    }

    @Override
    public int snapTouch(MotionEvent e, int max) {
        if (width <= 0) {
            return max;
        }

        // A touch that falls between slots returns max.
        return valueAt(touchToIndex(e, -1), max);
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < this.values.length;
    }

    @Override
    public int valueAt(int index, int defValue) {
        if (isValidIndex(index)) {
            return values[index];
        }

        return defValue;
    }

    @Override
    public int indexOfValue(int value, int defValue) {
        int index = indexMap.get(value, -1);
        if (isValidIndex(index)) {
            return index;
        }

        return defValue;
    }

    @Override
    public boolean isTouchInStep(MotionEvent event) {
        if (width <= 0) {
            return true;
        }

        float x = event.getX();
        int extra = (int) ((width - values.length * thumbSize) * 1f / (values.length - 1));

        for (int i = 0; i < values.length; i++) {
            float left = i * thumbSize + i * extra;
            float right = (i + 1) * thumbSize + i * extra;
            if (x >= left && x <= right) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isTouchOnStep(MotionEvent event, int value) {
        int index = indexMap.get(value, -1);
        // Having no width yet, or an unknown value, counts as a hit.
        if (width <= 0 || !isValidIndex(index)) {
            return true;
        }

        float x = event.getX();
        int extra = (int) ((width - values.length * thumbSize) * 1f / (values.length - 1));

        float left = index * thumbSize + index * extra;
        float right = (index + 1) * thumbSize + index * extra;
        return x >= left && x <= right;
    }
}
