package com.torbedor.iReader.account;

/**
 * Told about the account login (or bind) that follows a third-party authorization.
 */
public interface AccountStateListener {
    /** The request to the account server starts. */
    void onStart();

    /**
     * The account server answered.
     *
     * @param success true when logged in (or bound)
     * @param msg     server message, may be null
     */
    void onResult(boolean success, String msg);
}
