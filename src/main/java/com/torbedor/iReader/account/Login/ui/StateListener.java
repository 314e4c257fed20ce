/*
 * Callback reporting a mode, given as MODE_FIRST (0) or MODE_SECOND (1).
 */
package com.torbedor.iReader.account.Login.ui;

public interface StateListener {

    int MODE_FIRST = 0;

    int MODE_SECOND = 1;

    void onState(int mode);
}
