// Stand-in for the Alipay AIDL service (com.alipay.android.app), which is not served: whatever
// binder is handed in, payments answer "resultStatus={4000}" (not paid).
package com.alipay.android.app;

import android.os.IBinder;
import android.os.RemoteException;

public interface IAlixPay {
    String Pay(String orderInfo) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub implements IAlixPay {
        public static IAlixPay asInterface(IBinder binder) {
            return new IAlixPay() {
                @Override
                public String Pay(String orderInfo) {
                    return "resultStatus={4000};memo={Alipay not available};result={}";
                }

                @Override
                public void registerCallback(IRemoteServiceCallback callback) {
                }

                @Override
                public void unregisterCallback(IRemoteServiceCallback callback) {
                }
            };
        }
    }
}
