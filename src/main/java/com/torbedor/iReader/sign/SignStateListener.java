/*
 * Receives the start and the outcome of a sign request from SignController.
 */
package com.torbedor.iReader.sign;

public interface SignStateListener {
    public void onSignStart();
    public void onSignSuccess();
    public void onSignFailed();
    public boolean isSignEnabled();
}
