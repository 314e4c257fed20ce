package com.torbedor.iReader.networkDiagnose.item;

import com.android.internal.util.Predicate;

/**
 * Checked exception that can carry a time value alongside the message and cause.
 */
public class DiagnoseException extends Exception {

    /**
     * Fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = -7636924782639493042L;

    public DiagnoseException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(String msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(Throwable e) {
        super(e);
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(String msg, Throwable e) {
        super(msg, e);
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    /**
     * Stays 0 for constructors without a time argument, so getTime() cannot tell "no time" from a
     * time of 0.
     */
    private long mTime;

    public DiagnoseException(String msg, long time) {
        super(msg);
        mTime = time;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(long time) {
        mTime = time;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(String msg, Throwable e, long time) {
        super(msg, e);
        mTime = time;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DiagnoseException(Throwable e, long time) {
        super(e);
        mTime = time;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public long getTime() {
        return mTime;
    }
}
