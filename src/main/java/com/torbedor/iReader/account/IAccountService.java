package com.torbedor.iReader.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 账户服务对其他应用的接口（AIDL 接口的 Java 形式）
 */
public interface IAccountService extends IInterface {

    String getAccountToken(String s) throws RemoteException;

    String getSignedAuthToken(String data) throws RemoteException;

    String getAccountUserName(String appId) throws RemoteException;

    void setShowLogin(boolean showLogin) throws RemoteException;

    boolean requestAuthorization(String appId, boolean isInteractive, AuthToken authToken) throws RemoteException;

    boolean requestAuthorizationInteractive(String appId, AuthToken authToken) throws RemoteException;

    /**
     * 服务端：把 binder 调用拆包交给各方法，结果和 out 参数 AuthToken 写回
     */
    abstract class AccountServiceStub extends Binder implements IAccountService {

        static final String DESCRIPTOR = "com.torbedor.iReader.account.IAccountService";
        static final int TRANSACTION_getAccountToken = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSignedAuthToken = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAccountUserName = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setShowLogin = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestAuthorization = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestAuthorizationInteractive = IBinder.FIRST_CALL_TRANSACTION + 5;

        public AccountServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getAccountToken || code > TRANSACTION_requestAuthorizationInteractive) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            AuthToken token;
            boolean ok;
            switch (code) {
                case TRANSACTION_getAccountToken:
                    String r1 = getAccountToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(r1);
                    return true;
                case TRANSACTION_getSignedAuthToken:
                    String r2 = getSignedAuthToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(r2);
                    return true;
                case TRANSACTION_getAccountUserName:
                    String r3 = getAccountUserName(data.readString());
                    reply.writeNoException();
                    reply.writeString(r3);
                    return true;
                case TRANSACTION_setShowLogin:
                    setShowLogin(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestAuthorization:
                    String appId = data.readString();
                    boolean interactive = data.readInt() != 0;
                    token = new AuthToken();
                    ok = requestAuthorization(appId, interactive, token);
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    token.writeToParcel(reply, 0);
                    return true;
                default:
                    String appId2 = data.readString();
                    token = new AuthToken();
                    ok = requestAuthorizationInteractive(appId2, token);
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    token.writeToParcel(reply, 0);
                    return true;
            }
        }
    }
}
