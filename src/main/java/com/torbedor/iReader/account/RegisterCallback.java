/*
 * Network callback for register requests. Unlike AutoRegisterCallback, it parses the K12 response
 * format, and when parsing or the account switch fails it falls back to autoRegister instead of
 * reporting failure.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.NetCallback;

class RegisterCallback implements NetCallback {

    final AutoRegisterHelper owner;

    RegisterCallback(AutoRegisterHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int id, Object value) {
        switch (id) {
            case 0:
                if (!owner.isActive()) {
                    return;
                }
                // Retries go through autoRegister, whose callback is AutoRegisterCallback, so
                // later results arrive there instead of here.
                if (owner.retryCount < 3) {
                    ++owner.retryCount;
                    owner.autoRegister();
                } else if (owner.listener != null) {
                    owner.listener.onResult(false, -1);
                }
                break;
            case 5:
                if (!owner.isActive()) {
                    return;
                }
                // A rejected or unparsable response calls autoRegister without incrementing
                // retryCount. The listener hears from this path only on success.
                boolean success = owner.handleAutoRegisterResponse((String) value);
                if (!success) {
                    owner.autoRegister();
                } else if (owner.listener != null) {
                    owner.listener.onResult(success, owner.resultCode);
                }
                break;
        }
    }
}
