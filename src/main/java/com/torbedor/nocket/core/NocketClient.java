package com.torbedor.nocket.core;

import java.util.UUID;

/**
 * This install's client id on the push server, made once and kept.
 */
public class NocketClient {

    private static final NocketClient sInstance = new NocketClient();
    private static final String KEY_CLIENT_ID = "key_nocket_client_id";

    public static NocketClient getInstance() {
        return sInstance;
    }

    public synchronized String getClientId() {
        if (NocketConfig.getInstance().getContext() == null) {
            return "";
        }
        String id = PrefsStore.getInstance().getString(KEY_CLIENT_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsStore.getInstance().putString(KEY_CLIENT_ID, id, "");
        }
        return id;
    }
}
