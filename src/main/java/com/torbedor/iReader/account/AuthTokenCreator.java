/*
 * Parcelable creator for AuthToken that rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.torbedor.iReader.account;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthTokenCreator implements Parcelable.Creator {

    @Override
    public AuthToken createFromParcel(Parcel source) {
        return new AuthToken(source);
    }

    @Override
    public AuthToken[] newArray(int size) {
        return new AuthToken[size];
    }
}
