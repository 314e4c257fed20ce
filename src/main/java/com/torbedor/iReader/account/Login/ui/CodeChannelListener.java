package com.torbedor.iReader.account.Login.ui;

import com.android.internal.util.Predicate;

/**
 * Reports one of the two code channels defined below.
 */
public interface CodeChannelListener {

    enum CodeChannel {
        phone, sms;

        CodeChannel() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }

    void onCodeChannel(CodeChannel channel);
}
