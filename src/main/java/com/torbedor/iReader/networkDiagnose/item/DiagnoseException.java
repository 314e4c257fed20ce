/*
 * Checked exception for diagnosis failures that can carry a time value alongside the usual message
 * and cause.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DiagnoseException extends Exception {

    private static final long serialVersionUID = -7636924782639493042L;

    public DiagnoseException() {
        super();
    }

    public DiagnoseException(String msg) {
        super(msg);
    }

    public DiagnoseException(Throwable e) {
        super(e);
    }

    public DiagnoseException(String msg, Throwable e) {
        super(msg, e);
    }
    private long mTime;

    public DiagnoseException(String msg, long time) {
        super(msg);
        mTime = time;
    }

    public DiagnoseException(long time) {
        mTime = time;
    }

    public DiagnoseException(String msg, Throwable e, long time) {
        super(msg, e);
        mTime = time;
    }

    public DiagnoseException(Throwable e, long time) {
        super(e);
        mTime = time;
    }

    /**
     * Returns 0 when the exception was built by a constructor that takes no time argument, since
     * mTime is then never assigned.
     */
    public long getTime() {
        return mTime;
    }
}
