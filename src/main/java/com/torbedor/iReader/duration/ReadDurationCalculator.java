/*
 * Times reading with the uptime clock and adds each closed segment to a date → hour → milliseconds
 * map. A segment is open while beginCpuTime is non-zero. Each page turn closes the current segment
 * and opens a new one, so the five-minute segment cap applies per page. pause, event and onCrash
 * close the segment under the current date and hour. onHourEnd files it under the ending hour and
 * reopens it if it was running.
 */
package com.torbedor.iReader.duration;

import android.text.TextUtils;

import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 具体用途： 专门计算阅读时长，每段计时最多计5分钟，每小时累计不超过1小时
 */
public class ReadDurationCalculator implements IDuration {

    private final static String TAG = "Duration";
    public Map<String, Map<String/*HH*/, Integer/*时长(毫秒)*/>> durationSectionMap;
    public long beginCpuTime = 0;

    public ReadDurationCalculator() {
        durationSectionMap = new HashMap<>();
    }

    @Override
    public void start() {
        if (beginCpuTime != 0) {
            return;
        }
        beginCpuTime = DurationUtil.getUptimeMillis();
    }

    @Override
    public void pause() {
        flushDuration();
    }

    @Override
    public void onHourEnd(String curDate, String curHour) {
        boolean running = beginCpuTime != 0;
        recordDuration(curDate, curHour);
        if (running) {
            restartTiming();
        }
    }

    @Override
    public void onPageTurning() {
        // Close then reopen: time on each page is counted separately. Example: 7 minutes idle on
        // one page → 5 minutes recorded, and the next page starts from zero.
        flushDuration();
        restartTiming();
    }

    @Override
    public void event() {
        flushDuration();
    }

    @Override
    public void clearDuration() {
        beginCpuTime = 0;
        durationSectionMap.clear();
    }

    @Override
    public Map<String, Map<String, Integer>> getCalculatorMap() {
        return durationSectionMap;
    }

    @Override
    public void onCrash() {
        flushDuration();
    }

    private void flushDuration() {
        recordDuration(null, null);
    }


    private void recordDuration(String curDate, String curHour) {

        if (beginCpuTime == 0) {
            return;
        }
        if (TextUtils.isEmpty(curDate) || TextUtils.isEmpty(curHour)) {
            Date date = new Date(DurationUtil.getTimeStamp());
            curDate = Util.getTimeFormatStr(date, "yyyy-MM-dd");
            curHour = DATE.getDateH(date);
        }
        // The cap is applied to the long value before the cast, so a very long gap cannot overflow
        // the int. Example: 12 minutes elapsed → 300,000 ms.
        int duration = (int) Math.min(DurationUtil.getUptimeMillis() - beginCpuTime, 5 * 60 * 1000);

        Map<String, Integer> map;
        if (durationSectionMap.containsKey(curDate)) {
            map = durationSectionMap.get(curDate);
        } else {
            map = new HashMap<>();
        }
        int curHourDuration = 0;
        if (map.containsKey(curHour)) {
            curHourDuration = map.get(curHour);
        }
        // At most 3,600,000 + 300,000, so the int sum cannot overflow.
        curHourDuration += duration;
        try {
            // Example: 57 minutes stored plus a 5-minute segment → 62 minutes → stored as
            // 3,600,000 ms.
            map.put(curHour, Math.min(curHourDuration, 60 * 60 * 1000));
        } catch (Throwable e) {
            LOG.E(TAG, e.getMessage());
        }
        durationSectionMap.put(curDate, map);
        // Zero marks the timer idle, so a second flush without start adds nothing.
        beginCpuTime = 0;
    }

    private void restartTiming() {
        beginCpuTime = DurationUtil.getUptimeMillis();
    }


    @Override
    public String toString() {
        return "ReadDurationCalculator{" +
                "mLastBeginCpuTime=" + beginCpuTime +
                ",\n mDurationSectionMap=" + durationSectionMap +
                '}';
    }
}
