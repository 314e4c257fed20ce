/*
 * Code-request callback; the get-code button passes type 0 and the voice dialog passes type 1.
 */
package com.torbedor.iReader.account.Login.ui;

public interface PcodeRequestListener {

    void onPcodeRequest(String phone, int type);
}
