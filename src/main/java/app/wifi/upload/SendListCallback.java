package app.wifi.upload;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer to UploadSendList; the peer only takes note, so nothing follows from it.
 */
class SendListCallback implements Callback {
    final WifiTransferClient client;

    SendListCallback(WifiTransferClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
