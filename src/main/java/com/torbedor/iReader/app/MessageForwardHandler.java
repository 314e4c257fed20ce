/*
 * Android Handler that passes each message it receives straight to the helper's handleMessage,
 * with no logic of its own.
 */
package com.torbedor.iReader.app;

import android.os.Handler;
import android.os.Message;

class MessageForwardHandler extends Handler {
    final HandlerMessageHelper helper;

    MessageForwardHandler(HandlerMessageHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        helper.handleMessage(msg);
    }

}
