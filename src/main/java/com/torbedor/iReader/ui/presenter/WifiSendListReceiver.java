/*
 * Turns Wi-Fi upload broadcasts into updates on the upload list view, and does nothing once the
 * view has detached.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.read.school.R;

import java.util.List;

class WifiSendListReceiver extends ActionObservable.ActionReceiver {

    WifiSendListReceiver(WifiSendListPresenter presenter) {
        super();
        outer = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!outer.isViewAttached()) {
            return;
        }

        // Each case reads its own extra: progress and status take a FileIndexItem under item, a
        // data change replaces the whole list from list, and a last failure shows msg. Actions not
        // listed are ignored.
        switch (intent.getAction()) {
            case "ACTION_WIFI_SENDING_PROGRESS": {
                outer.getView().refreshProgress((FileIndexItem)intent.getExtras().getSerializable("item"));
            }
            break;

            case "ACTION_WIFI_SENDING_STATUS": {
                outer.getView().refreshStatus((FileIndexItem)intent.getExtras().getSerializable("item"));
            }
            break;

            case "ACTION_WIFI_SENDING_DATACHANGED": {
                outer.getView().setUploadList((List<FileIndexItem>) intent.getExtras().getSerializable("list"));
            }
            break;

            case "ACTION_WIFI_SENDING_LAST_FAIL": {
                // After the server has exited and its tip has been shown, later failure tips are
                // suppressed so they do not replace it.
                if (!outer.serverExited) {
                    outer.getView().showTipDialog(intent.getExtras().getString("msg"));
                }
            }
            break;

            case "ACTION_WIFI_SERVER_EXIT": {
                String exitInfo = outer.getView().getResources().getString(R.string.wifi_client_server_exit);
                outer.getView().showTipDialog(exitInfo);
                outer.serverExited = true;
            }
            break;
            // Also sent by the presenter's sendCloseBroadcast.
            case "ACTION_CLOSE":
                outer.getView().finish();
                break;
        }
    }
    final WifiSendListPresenter outer;
}
