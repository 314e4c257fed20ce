/*
 * Static hub for recorded time. ReadBeans go to the Duration table unless DurationReporter is
 * uploading, in which case they wait in pendingBeans until resetState drains them. DurationBean
 * lists go to ChapterDurationDb unless syncing is set; then they wait in pendingDurations until
 * flushPendingDurations. Account changes and crashes are passed to every registered IDuration
 * listener and then to LocalDurationStorage.
 */
package com.torbedor.iReader.duration;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 时间聚合类<br/>
 * 用于把所有时长统计汇总<br/>
 */
public class DurationManager {

    /**
     * Copy-on-write set, so the notify loops can iterate while listeners are added or removed on
     * other threads.
     */
    public static CopyOnWriteArraySet<IDuration> listeners = new CopyOnWriteArraySet<>();

    // beans held back while an upload is running
    public static Queue<ReadBean> pendingBeans = new ConcurrentLinkedQueue<>();

    /**
     * Filled by saveDurations while syncing is true and emptied only by flushPendingDurations.
     */
    public static List<DurationBean> pendingDurations = new LinkedList<>();

    // true - will sync durations API, put into pending list
    public static volatile boolean syncing;

    /**
     * 所有时间数据此处统一保存<br/>
     * account 改变时候 统一通知<br/>
     */

    public static void notifyBeforeAccountChange() {
        for (IDuration lis : listeners) {
            if (lis != null) {
                lis.event();
            }
        }
        LocalDurationStorage.eventBeforeAccountChange();
    }

    public static void notifyCrash() {
        for (IDuration lis : listeners) {
            if (lis != null) {
                lis.onCrash();
            }
        }
        LocalDurationStorage.eventOnCrach();
    }

    public static void addDuration(ReadBean bean) {
        // The second check covers an upload that finishes between the first check and the add:
        // resetState may already have drained the queue, so the bean is stored here instead of
        // waiting for the next upload.
        if (DurationReporter.uploading) {
            pendingBeans.add(bean);
            if (!DurationReporter.uploading) {
                storePendingBeans(DurationDao.TABLE_DURATION);
            }
        } else {
            DurationDao.getInstance().storeDuration(DurationDao.TABLE_DURATION, bean);
        }
    }

    /** Stores every bean held back in pendingBeans into tableName, emptying the queue. */
    static void storePendingBeans(String tableName) {
        ReadBean bean;
        // poll returns null once the queue is empty, which ends the loop.
        while ((bean = pendingBeans.poll()) != null) {
            DurationDao.getInstance().storeDuration(tableName, bean);
        }
    }

    public static void saveDurations(List<DurationBean> beans) {
        if (syncing) {
            pendingDurations.addAll(beans);
        } else {
            ChapterDurationDb.getInstance().storeDurations(beans);
        }
    }

    public static void saveChapterDurations(String account,Map<String, SparseArray<ChapterDurationValue>> temp2) {
        // Passes the entries to ChapterDurationDb.deleteDurations; a null or empty map does
        // nothing.
        if (temp2 != null && temp2.size() > 0) {
            ChapterDurationDb.getInstance().deleteDurations(account, temp2);
        }
    }

    public static void flushPendingDurations() {
        if (pendingDurations.size() > 0) {
            ChapterDurationDb.getInstance().storeDurations(pendingDurations);
            pendingDurations.clear();
        }
    }
}
