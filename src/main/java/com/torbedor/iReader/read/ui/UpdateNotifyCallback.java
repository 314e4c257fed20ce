package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.plugin.PluginRely;

import org.json.JSONObject;

/** The server took the new update-notice setting of the book: the reader keeps the state it answered. */
class UpdateNotifyCallback implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    UpdateNotifyCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onHttpEvent(int eventType, Object data, Object... args) {
        if (eventType != 5 || data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            if (json.optInt("code") == 0) {
                fragment.mIsSerialNotify = !fragment.mIsSerialNotify;
            }
        } catch (Exception e) {
            // not the answer of a setting
        }
    }
}
