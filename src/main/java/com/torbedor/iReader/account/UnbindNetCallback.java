/*
 * Forwards the results of unbind requests to UnbindOauthHelper and drops them once the helper is
 * inactive.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.NetCallback;

class UnbindNetCallback implements NetCallback {

    final UnbindOauthHelper owner;

    UnbindNetCallback(UnbindOauthHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int id, Object anything) {
        switch (id) {
            case 0:
                if (!owner.isActive()) {
                    return;
                }
                if (owner.callback != null) {
                    // The failure value's toString becomes the message passed to the callback.
                    owner.callback.onResult(false, anything.toString());
                }
                break;
            case 5:
                if (!owner.isActive()) {
                    return;
                }
                // The parser reports to the callback itself, so nothing more is done here.
                String response = (String) anything;
                owner.handleUnbindResponse(response);
                break;
        }
    }
}
