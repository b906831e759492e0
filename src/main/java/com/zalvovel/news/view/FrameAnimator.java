/*
 * Moves a value from startValue to endValue over duration milliseconds by posting Handler messages
 * about every frameInterval ms, and reports each step to an AnimationListener. Message 0 records
 * the start time and falls into the frame step. Each frame computes the value and schedules the
 * next frame for as long as running stays true. Setters take effect on the next frame.
 */
package com.zalvovel.news.view;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FrameAnimator {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationUpdate(float value);

        void onAnimationEnd();
    }

    private Interpolator interpolator;
    /**
     * Checked by every frame message; once it is false, no further frame is scheduled.
     */
    private boolean running;
    private long startTime;

    private long duration = 0;
    private long frameInterval = 10;

    private AnimationListener listener;

    private float startValue = 0.0f;

    private float endValue = 1.0f;

    private void notifyEnd() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    private void notifyStart() {
        startTime = AnimationUtils.currentAnimationTimeMillis();

        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    public Interpolator getInterpolator() {
        if (interpolator == null) {
            return new AccelerateDecelerateInterpolator();
        }
        return interpolator;
    }

    /**
     * The Handler binds to the calling thread's Looper, so start needs a thread that has one, and
     * every listener call runs on that thread.
     */
    public void start() {
        FrameHandler handler = new FrameHandler();
        handler.sendEmptyMessage(0);
    }

    private class FrameHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyStart();
                    running = true;
                    // fall through to draw the first frame right away
                case 1:
                    if (running) {
                        long frameStart = AnimationUtils.currentAnimationTimeMillis();
                        update(frameStart);
                        long timeSpent = AnimationUtils.currentAnimationTimeMillis() - frameStart;
                        // Subtracting the time spent keeps frames close to the interval. With a 10
                        // ms interval and a 3 ms update, the next frame comes in 7 ms; after a 15
                        // ms update it is posted at once.
                        sendEmptyMessageDelayed(1, Math.max(0, frameInterval - timeSpent));
                    }
                    break;
            }
        }
    }

    private void update(long currentTime) {
        long diff = currentTime - startTime;

        // Example: with a duration of 300 and 150 ms elapsed, percent is 0.5, the default
        // interpolator maps that to 0.5, and the value lands halfway between start and end.
        float percent = (float) diff / duration;
        if (percent > 1) {
            running = false;
            notifyUpdate(endValue);
            notifyEnd();
        } else {
            float delta = getInterpolator().getInterpolation(percent);
            notifyUpdate(startValue + (endValue - startValue) * delta);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Takes effect at the next frame message and does not call onAnimationEnd.
     */
    public void stop() {
        running = false;
    }

    private void notifyUpdate(float value) {
        if (listener != null) {
            listener.onAnimationUpdate(value);
        }
    }
}
