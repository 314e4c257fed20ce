/*
 * HTTP callback that only syncs the fragment's mIsSerialNotify from body.state when action 5
 * returns code 0. Unlike the update-notify listener, it shows no toast and saves nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.plugin.PluginRely;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateStateHttpListener implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    UpdateStateHttpListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }


            @Override
            public <T> void onHttpEvent(int actionId, Object result, Object... objects) {
                final String response = String.valueOf(result);
                if (actionId == 5) {
                    if (response != null) {
                        try {
                            JSONObject jsonO = new JSONObject(response);
                            // A missing code reads as 0 through optInt, and a missing body leaves
                            // the flag as it was.
                            int code = jsonO.optInt("code");
                            if (code == 0) {
                                JSONObject jsonOsub = jsonO
                                        .optJSONObject("body");
                                if (jsonOsub != null) {
                                	fragment.mIsSerialNotify = jsonOsub.optBoolean("state");
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the previous state is kept.
                            e.printStackTrace();
                        }
                    }
                }
            }
}
