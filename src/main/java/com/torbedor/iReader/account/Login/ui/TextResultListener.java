/*
 * Callback delivering a single string result to its host.
 */
package com.torbedor.iReader.account.Login.ui;

public interface TextResultListener {

    void onText(String text);
}
