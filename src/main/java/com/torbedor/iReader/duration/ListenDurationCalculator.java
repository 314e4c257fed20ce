/*
 * Times listening sessions with the uptime clock and adds each closed segment to a date → hour →
 * milliseconds map, capping each hour at one hour. A segment is open while mBeginCpuTime is
 * non-zero; start opens one, and pause, event and onCrash close it under the current date and
 * hour. onHourEnd closes it under the hour that is ending and opens a new one, so time that runs
 * past an hour boundary is split between the two hours. Page turns are ignored, and a single
 * segment has no length cap.
 */
package com.torbedor.iReader.duration;

import android.text.TextUtils;

import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ListenDurationCalculator implements IDuration {

    private final static String TAG = "Duration";
    /**
     * Keyed by "yyyy-MM-dd" date, then by hour string; each value is milliseconds, at most
     * 3,600,000.
     */
    public Map<String, Map<String/*HH*/, Integer/*时长(毫秒)*/>> mDurationSectionMap;
    public long mBeginCpuTime = 0;

    public ListenDurationCalculator() {
        mDurationSectionMap = new HashMap<>();
    }

    @Override
    public void start() {
        if (mBeginCpuTime != 0) {
            return;
        }
        mBeginCpuTime = DurationUtil.getUptimeMillis();
    }

    @Override
    public void pause() {
        flushDuration();
    }

    @Override
    public void onHourEnd(String curDate, String curHour) {
        // The state is captured before recordDuration zeroes the timer, so timing resumes only if
        // a segment was open. Example: started at 10:40, hour end for 10 → 20 minutes go to hour
        // "10" and a new segment starts at 11:00.
        boolean running = mBeginCpuTime != 0;
        recordDuration(curDate, curHour);
        if (running) {
            restartTiming();
        }
    }

    @Override
    public void onPageTurning() {

    }

    private void restartTiming() {
        mBeginCpuTime = DurationUtil.getUptimeMillis();

    }

    @Override
    public void event() {
        flushDuration();
    }

    @Override
    public void clearDuration() {
        mBeginCpuTime = 0;
        mDurationSectionMap.clear();
    }

    @Override
    public Map<String, Map<String, Integer>> getCalculatorMap() {
        return mDurationSectionMap;
    }

    @Override
    public void onCrash() {
        flushDuration();
    }

    private void flushDuration() {
        recordDuration(null, null);
    }


    private void recordDuration(String curDate, String curHour) {

        if (mBeginCpuTime == 0) {
            return;
        }
        // Without an explicit date and hour, the segment is filed under the current timestamp's
        // date and hour.
        if (TextUtils.isEmpty(curDate) || TextUtils.isEmpty(curHour)) {
            Date date = new Date(DurationUtil.getTimeStamp());
            curDate = Util.getTimeFormatStr(date, "yyyy-MM-dd");
            curHour = DATE.getDateH(date);
        }
        // Elapsed uptime since the segment began; no per-segment cap is applied, unlike the
        // reading calculator.
        long duration = DurationUtil.getUptimeMillis() - mBeginCpuTime;
        Map<String, Integer> map;
        if (mDurationSectionMap.containsKey(curDate)) {
            map = mDurationSectionMap.get(curDate);
        } else {
            map = new HashMap<>();
        }
        long curHourDuration = 0;
        if (map.containsKey(curHour)) {
            curHourDuration = map.get(curHour);
        }
        curHourDuration += duration;
        try {
            // The hour total is capped before the cast, so the int always fits. Example: 58
            // minutes stored plus a 5-minute segment → 63 minutes → stored as 60 minutes.
            map.put(curHour, (int) Math.min(curHourDuration, 60 * 60 * 1000));
        } catch (Throwable e) {
            LOG.E(TAG, e.getMessage());
        }
        // Put back so a newly created inner map for a new date is kept.
        mDurationSectionMap.put(curDate, map);
        // Zero marks the timer as idle. Later flushes add nothing until start runs, or onHourEnd
        // runs while a segment is being timed.
        mBeginCpuTime = 0;
    }

    @Override
    public String toString() {
        return "ListenDurationCalculator{" +
                "mBeginCpuTime=" + mBeginCpuTime +
                ", mDurationSectionMap=" + mDurationSectionMap +
                '}';
    }
}
