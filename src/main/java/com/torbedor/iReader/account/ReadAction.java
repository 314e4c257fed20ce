/*
 * Serializable record of one reading session's open and close times.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;

class ReadAction implements Serializable {
    private static final long serialVersionUID = -5792094570740211590L;

    public long openTime;

    public long closeTime;
}
