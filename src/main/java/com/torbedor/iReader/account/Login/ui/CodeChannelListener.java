/*
 * Callback reporting which channel, phone or sms, the user chose for a code.
 */
package com.torbedor.iReader.account.Login.ui;

public interface CodeChannelListener {

    enum CodeChannel {
        phone, sms;

        CodeChannel() {
        }
    }

    void onCodeChannel(CodeChannel channel);
}
