/*
 * Reacts to state changes of the Nocket connection: status 1 registers the app's two shared
 * callbacks with the manager, status 2 registers null for both listener types, and any other
 * status is only logged. The casts on null select which register overload runs.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.nocket.core.NocketManager;
import com.torbedor.nocket.model.MessageListener;
import com.torbedor.nocket.model.NocketHost;
import com.torbedor.nocket.model.StateListener;

final class NocketStatusListener implements StateListener {
    NocketStatusListener() {
    }

    @Override
    public void onStateChanged(int status) {
        LOG.E("IreaderApplication", "onNocketStatusChange status " + status + " mMockNocketListener:" + String.valueOf(APP.connectionStateCallback));
        if (status == 1) {//连接
            NocketManager.getInstance().register(APP.connectionCallback);
            NocketManager.getInstance().register(APP.connectionStateCallback);
        } else if (status == 2) {//断开链接
            NocketManager.getInstance().register((NocketHost) null);
            NocketManager.getInstance().register((MessageListener) null);
        }
    }
}
