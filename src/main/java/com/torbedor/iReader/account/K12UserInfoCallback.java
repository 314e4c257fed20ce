/*
 * Routes the result of a user-info request to K12UserInfoLoader. Id 0 reports errno -1 to the
 * listener, and id 5 hands the response string to the loader's parser.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;

import com.torbedor.net.NetCallback;

/**
 * K12用户信息请求回调
 */
class K12UserInfoCallback implements NetCallback {

    final K12UserInfoLoader owner;

    K12UserInfoCallback(K12UserInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int id, Object value) {
        switch (id) {
            case 0:
                // On this failure path there is no parsing and no logout, only the notice to the
                // listener.
                if (owner.listener != null) {
                    Bundle result = new Bundle();
                    result.putInt("errno", -1);
                    owner.listener.onResult(false, result);
                }
                break;
            case 5:
                owner.handleUserInfoResponse((String) value);
                break;
        }
    }
}
