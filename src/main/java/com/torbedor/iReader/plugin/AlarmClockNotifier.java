/*
 * Fans alarm-clock timer events out to every proxy callback in PluginRely.alarmClockCallbacks, so
 * one instance registered with the clock serves all plugin listeners, read in list order on each
 * event.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.voice.media.AlarmClock;

import java.util.Iterator;

final class AlarmClockNotifier implements AlarmClock.Callback {
    AlarmClockNotifier() {
    }

    @Override // com.torbedor.iReader.voice.media.AlarmClock.Callback
    public void clockTimer(long remain) {
        // The remaining value reaches each callback exactly as received.
        Iterator it = PluginRely.alarmClockCallbacks.iterator();
        while (it.hasNext()) {
            ((PluginRely.ProxyAlarmClockCallback) it.next()).clockTimer(remain);
        }
    }

    @Override // com.torbedor.iReader.voice.media.AlarmClock.Callback
    public void clockTimerFinish() {
        Iterator it = PluginRely.alarmClockCallbacks.iterator();
        while (it.hasNext()) {
            ((PluginRely.ProxyAlarmClockCallback) it.next()).clockTimerFinish();
        }
    }
}
