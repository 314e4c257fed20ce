package app.wifi.upload;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * End of an UploadFile request: the item is done (5) or failed (4), and the next one starts.
 */
class UploadFileCallback implements Callback {
    final WifiTransferClient client;
    final FileIndexItem item;

    UploadFileCallback(WifiTransferClient client, FileIndexItem item) {
        this.client = client;
        this.item = item;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(false, -1, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean ok = response.isSuccessful();
        int code = response.code();
        response.close();
        finish(ok, code, ok ? null : "传输失败");
    }

    private void finish(boolean ok, int code, String msg) {
        item.uploadState = ok ? 5 : 4;
        client.notifyState(item, item.uploadState);
        if (!ok) {
            client.notifyFailure(item, code, msg);
        }
        if (client.uploadingItem == item) {
            client.uploadingItem = null;
        }
        client.uploadNext();
    }
}
