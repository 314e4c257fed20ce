/*
 * Holds process-wide duration state: the set of live trackers and a queue of ReadBeans kept back
 * while an upload runs. storage either queues a bean or hands it to DurationDao, and the two event
 * methods call every registered tracker in turn.
 */
package com.torbedor.iReader.duration;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocalDurationStorage {

    /**
     * A copy-on-write set lets the loops below iterate while trackers are added or removed.
     */
    public static CopyOnWriteArraySet<IDuration> sDurationList = new CopyOnWriteArraySet<>();
    public static Queue<ReadBean> sDurationCache = new LinkedList<>();

    public LocalDurationStorage() {
    }

    public static void storage(ReadBean readBean) {
        if (DurationReporter.uploading) {
            sDurationCache.add(readBean);
        } else {
            DurationDao.getInstance().storeDuration("LocalDuration", readBean);
        }
    }

    public static void eventBeforeAccountChange() {
        for (IDuration duration : sDurationList) {
            if (duration != null) {
                duration.event();
            }
        }
    }

    public static void eventOnCrach() {
        for (IDuration duration : sDurationList) {
            if (duration != null) {
                duration.onCrash();
            }
        }
    }
}
