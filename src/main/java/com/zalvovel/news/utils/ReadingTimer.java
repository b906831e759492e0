/*
 * Measures active reading time in milliseconds. start returns a running timer, pause and resume
 * mark idle periods, and stop adds any running span and returns the total. A startTime of -1 marks
 * a paused timer, so a repeated pause or resume leaves the total unchanged. For example, start at
 * 1000, pause at 4000, resume at 10000 and stop at 12000 give 5000.
 */
package com.zalvovel.news.utils;

/**
 * 计算阅读时长。
 */
public class ReadingTimer {

    private long startTime;
    private boolean stopped = false;
    private long accumulatedTime;

    private ReadingTimer() {
        startTime = -1;
    }

    public synchronized static ReadingTimer start() {
        ReadingTimer readingTimer = new ReadingTimer();
        readingTimer.startTime = System.currentTimeMillis();
        Logger.debug("ReadingTimer","readtimer, startNewTimer");
        return readingTimer;
    }

    /**
     * pause 时停止计时，并累加已计的时长。
     */
    public void pause() {
        //当前时间减去开始或resume标记的时间作为累积时间
        if (startTime != -1) {
            accumulatedTime += System.currentTimeMillis() - startTime;
            startTime = -1;
            Logger.debug("ReadingTimer","readtimer, pause");
        }
    }

    public void resume() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
        Logger.debug("ReadingTimer","readtimer, resume");
    }

    /**
     * stop 会停止计时
     *
     * @return 累积的阅读时长
     */
    public long stop() {
        // A second stop throws IllegalStateException, so the total can be read only once.
        if (stopped == true) {
            throw new IllegalStateException("ReadingTimer allready stop!");
        }
        stopped = true;
        pause();
        Logger.debug("ReadingTimer","readtimer, stop");
        return accumulatedTime;
    }
}
