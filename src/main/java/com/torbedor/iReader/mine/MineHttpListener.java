/*
 * Passes HTTP events for the "my tab" request back to MineLoader. Tag 0 (failure) and tag 5 (data)
 * both clear MineLoader's shared loading flag so that a later load can start. Failure is reported
 * as a NetworkErrorException, and data goes to MineLoader.parseResponse; other tags are ignored
 * and leave the flag set.
 */
package com.torbedor.iReader.mine;

import android.accounts.NetworkErrorException;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

final class MineHttpListener implements PluginRely.IPluginHttpListener {
    final MineLoader.LoadCallback callback;

    MineHttpListener(MineLoader.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public <T> void onHttpEvent(int tag, Object resultState, Object... obj) {
        switch (tag) {
            case 0: //请求失败
                // The flag is cleared before the callback runs, so the callback can call
                // MineLoader.load again right away.
                MineLoader.loading = false;
                if (callback != null) {
                    callback.onLoadFail(new NetworkErrorException());
                }
                break;

            case 5: //收到返回数据
                MineLoader.loading = false;
                // String.valueOf turns a null result into the text "null", which JSONObject cannot
                // parse, so parseResponse reports that as a failure.
                String response = String.valueOf(resultState);

                MineLoader.parseResponse(response, callback);

                LOG.I("mine", response);
                break;
        }
    }
}
