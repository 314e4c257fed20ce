/*
 * Serializable base for the diagnose result items, holding only a time value that defaults to 0
 * until setTime is called.
 */
package com.torbedor.iReader.networkDiagnose.item;

import java.io.Serializable;

/**
 * 所有检测结果的基础对象，为普通的 POJO，包括一个时间值.
 *
 */

public class DiagnoseTimedItem implements Serializable{
    public DiagnoseTimedItem() {
        super();
    }

    /**
     * 返回时间值
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private long time;
}
