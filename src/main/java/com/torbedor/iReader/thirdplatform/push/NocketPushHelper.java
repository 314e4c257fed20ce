package com.torbedor.iReader.thirdplatform.push;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.nocket.service.NocketService;

import util.Logger;

/**
 * Starts the app's long-connection push for the signed-in user once per run.
 */
public class NocketPushHelper {

    private static final NocketPushHelper sInstance = new NocketPushHelper();

    public static NocketPushHelper getInstance() {
        return sInstance;
    }

    public void startAppPush(String appId, String clientId, int source, String userName) {
        Intent service = new Intent(APP.getAppContext(), NocketService.class);
        service.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_START);
        service.putExtra(NocketService.EXTRA_USERNAME, userName);
        APP.getAppContext().startService(service);
        Logger.info("startAppPush app:" + appId + " client:" + clientId + " source:" + source + " user:" + userName);
        APP.mIsNocketStartAppPushSuccess = true;
    }

    public void reportAppStart() {
        Logger.info("app start");
    }
}
