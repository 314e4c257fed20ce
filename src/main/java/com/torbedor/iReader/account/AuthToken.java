/*
 * Parcelable that carries an authorization result: uid, token, expiry and an error number, with
 * the negative ERR_CODE_ constants as error values. Fields go into a Parcel in the fixed order
 * uid, token, expire, errorno, and the Parcel constructor, readFromParcel and writeToParcel must
 * keep that order in step, or values land in the wrong fields.
 */
package com.torbedor.iReader.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 授权Token
 * 
 */
public class AuthToken implements Parcelable {

    public static final int ERR_CODE_USER_CANCEL = -10;

    public static final int ERR_CODE_NO_ACCOUNT = -11;

    public static final int ERR_CODE_LOGIN_FAIL = -12;

    public static final int ERR_CODE_NET_IO = -1;

    public static final int ERR_CODE_AIDL_SECURITY = -102;

    public static final int ERR_CODE_AIDL_FAIL = -103;

    public static final int ERR_CODE_NO_PACKAGE = -100;

    public static final int ERR_CODE_PACKAGE_OLD = -101;

	public static final int ERR_CODE_APP_INVAILD = -104;

    public static final int ERR_CODE_UNKNOW = -500;

    private String token;

    private long expire;

    private String uid;

    private int errorno;

    public AuthToken() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; readFromParcel repeats the same
     * steps on an existing object.
     */
    public AuthToken(Parcel source) {
        this.uid = source.readString();
        this.token = source.readString();
        this.expire = source.readLong();
        this.errorno = source.readInt();
    }

    /**
     * Valid only when both uid and token are non-empty; expire and errorno are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getErrorNo() {
        return errorno;
    }

    public void setErrorNo(int mErrorNo) {
        this.errorno = mErrorNo;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeLong(expire);
        dest.writeInt(errorno);
    }

    public static final Parcelable.Creator<AuthToken> CREATOR = new AuthTokenCreator();

    public void readFromParcel(Parcel in) {
        this.uid = in.readString();
        this.token = in.readString();
        this.expire = in.readLong();
        this.errorno = in.readInt();
    }
}
