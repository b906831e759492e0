/*
 * Renders a view into a new ARGB_8888 bitmap at its current size. Child drawing caches are
 * destroyed first. A bitmap is then allocated, wrapped in a canvas and drawn into, and it is
 * detached from the canvas before being returned.
 */
package com.zalvovel.news.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ViewCapture {

    public static Bitmap captureView(View view) {
        return drawViewToBitmap(view, view.getWidth(), view.getHeight());
    }

    private static Bitmap drawViewToBitmap(View view, int width, int height) {
        destroyDrawingCaches(view);
        Bitmap bitmap = createBitmap(view, width, height);
        Canvas canvas = createCanvas(bitmap);
        view.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    private static Bitmap createBitmap(View view, int width, int height) {
        // A view with zero width or height, such as one not yet laid out, gets null here.
        if (width <= 0 || height <= 0) {
            return null;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Caps the height at five screen heights, which bounds the allocation. On a 1920 px tall
        // screen, a 12000 px view gives a 9600 px bitmap, and content below that is cut off.
        int cappedHeight = Math.min(height, metrics.heightPixels * 5);
        Bitmap bitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Bitmap.createBitmap(metrics, width, cappedHeight, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(width, cappedHeight, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(metrics.densityDpi);
        return bitmap;
    }

    private static Canvas createCanvas(Bitmap bitmap) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        return canvas;
    }

    /**
     * Only leaf views have destroyDrawingCache called; ViewGroups are recursed into, but their own
     * caches are left alone.
     */
    private static void destroyDrawingCaches(View view) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                destroyDrawingCaches(viewGroup.getChildAt(i));
            }
        } else {
            view.destroyDrawingCache();
        }
    }
}
