/*
 * Gives the TTS tracker an uncapped elapsed time since the segment began, and does nothing on page
 * turns.
 */
package com.torbedor.iReader.duration;

/**
 * 听书计算时长
 */
public class TtsDurationCalculator extends ReadDurationTracker {

    public TtsDurationCalculator() {
        super(DurationRecorder.TYPE_TTS);
    }

    @Override
    protected int computeElapsed(long beginCpuTime) {
        int duration = (int) (DurationUtil.getUptimeMillis() - beginCpuTime);
        return duration;
    }

    @Override
    public void onPageTurning() {


    }
}
