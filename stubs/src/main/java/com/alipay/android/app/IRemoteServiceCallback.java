// Stand-in for the Alipay AIDL callback (com.alipay.android.app), which is not served.
package com.alipay.android.app;

import android.os.Bundle;
import android.os.RemoteException;

public interface IRemoteServiceCallback {
    void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    void payEnd(boolean isPayOk, String result) throws RemoteException;
}
