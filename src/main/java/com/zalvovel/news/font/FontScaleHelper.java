/*
 * Central store for the font scale setting, kept as a percent in preferences under key_font_scale.
 * Two lookup tables pair each of the five percents with a seek bar progress point. The seek bar
 * side works in progress, storage works in percent, and indexOfProgress turns a progress into a
 * step index 0 to 4. saveScale persists the percent, posts a FontSizeChangeEvent and records a
 * statistics event. The getters map the stored value to a pixel size, the ad SDK's CpuLpFontSize
 * or a label.
 */
package com.zalvovel.news.font;

import android.app.Activity;
import android.util.SparseIntArray;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

public class FontScaleHelper {
    private static SparseIntArray percentToProgress = new SparseIntArray();
    private static SparseIntArray progressToPercent = new SparseIntArray();

    private static int defaultPercent = 100;
    private static int defaultProgress = 400;

    /**
     * progressPoints and percentValues are parallel and must stay the same length and sorted
     * ascending, since indexOfProgress binary-searches progressPoints and the static block pairs
     * entries by index.
     */
    private static int[] progressPoints = {
            0, 200, defaultProgress, 600, 800
    };
    private static int[] percentValues = {
            85, 90, defaultPercent, 110, 125
    };

    private static String[] labels = {
            "小", "中", "默认", "大", "特大"
    };

    private static CpuLpFontSize fontSize;

    static {
        percentToProgress.put(percentValues[0], progressPoints[0]);
        percentToProgress.put(percentValues[1], progressPoints[1]);
        percentToProgress.put(percentValues[2], progressPoints[2]);
        percentToProgress.put(percentValues[3], progressPoints[3]);
        percentToProgress.put(percentValues[4], progressPoints[4]);
        progressToPercent.put(progressPoints[0], percentValues[0]);
        progressToPercent.put(progressPoints[1], percentValues[1]);
        progressToPercent.put(progressPoints[2], percentValues[2]);
        progressToPercent.put(progressPoints[3], percentValues[3]);
        progressToPercent.put(progressPoints[4], percentValues[4]);

        fontSize = CpuLpFontSize.LARGE;
    }

    public static int indexOfProgress(int progress) {
        // Returns a negative number when progress is not one of the five points.
        return Arrays.binarySearch(progressPoints, progress);
    }

    public static int getScalePercent() {
        return PrefUtils.getIntStatic("key_font_scale", defaultPercent);
    }

    public static int[] getProgressPoints() {
        // SparseIntArray keeps keys sorted, so values come out in ascending percent order: keys
        // 85, 90, 100, 110 and 125 yield 0, 200, 400, 600 and 800.
        int array[] = new int[percentToProgress.size()];

        for (int p = 0; p < percentToProgress.size(); p++) {
            array[p] = percentToProgress.valueAt(p);
        }

        return array;
    }

    public static int getStoredProgress() {
        // An unknown stored percent falls back to progress 400, the default step.
        return percentToProgress.get(PrefUtils.getIntStatic("key_font_scale", defaultPercent), defaultProgress);
    }

    public static int getTextSize() {
        int fontPx;
        switch (indexOfProgress(getStoredProgress())) {
            // A negative index from a missed search lands here and gives the smallest size.
            default:
            case 0:
                // 小X
                fontPx = 16;
                break;
            case 1:
                // 中X
                fontPx = 18;
                break;
            case 2:
                // 常规
                fontPx = 20;
                break;
            case 3:
                // 大X
                fontPx = 24;
                break;
            case 4:
                //超大
                fontPx = 28;
                break;
        }
        return fontPx;
    }

    private static int percentForProgress(int progress, int defValue) {
        return progressToPercent.get(progress, defValue);
    }

    public static String getLabel(int progress) {
        return labels[indexOfProgress(progress)];
    }

    public static void showDialog(Activity activity) {
        new FontScaleDialog(activity).show();
    }

    public static CpuLpFontSize getCpuFontSize(){
        // Also overwrites the shared fontSize field; an index outside 0 to 4 gives LARGE.
        switch (indexOfProgress(getStoredProgress())) {
            case 0:
                // 小X
                fontSize = CpuLpFontSize.SMALL;
                break;
            case 1:
                // 中X
                fontSize = CpuLpFontSize.REGULAR;
                break;
            case 2:
                // 常规
                fontSize = CpuLpFontSize.LARGE;
                break;
            case 3:
                // 大X
                fontSize = CpuLpFontSize.EXTRA_LARGE;
                break;
            case 4:
                //超大
                fontSize = CpuLpFontSize.XX_LARGE;
                break;
            default:
                fontSize = CpuLpFontSize.LARGE;
                break;
        }
        return fontSize;
    }

    public static void saveScale(int progress) {
        // A result of -1 marks a progress that is not a step point, and then nothing is saved,
        // posted or tracked. For example, progress 600 stores 110.
        int percent = percentForProgress(progress, -1);
        if (percent == -1) {
            // 不认识的点
            return;
        }
        PrefUtils.putIntStatic("key_font_scale", percent);

        EventBus.getDefault().post(new FontSizeChangeEvent(progress, percent));

        StatisticsHelper.trackEventWithLabel("font_size", getLabel(progress));
    }
}
