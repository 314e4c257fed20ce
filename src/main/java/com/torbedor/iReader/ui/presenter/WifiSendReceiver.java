/*
 * Handles incoming Wi-Fi transfers for the send activity. Each received file is added as an
 * imported local book, announced through an app message, removed from the presenter's pending list
 * and reported to the view. Incoming file lists and client exits update the pending map directly.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.ActionObservable;

import java.io.File;
import java.util.ArrayList;

import app.filebrowser.LocalBookAdder;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

class WifiSendReceiver extends ActionObservable.ActionReceiver {

    WifiSendReceiver(WifiSendPresenter presenter) {
        outer = presenter;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after the view is gone are dropped.
        if (outer.getView() == null)
            return;

        String action = intent.getAction();
        switch (action) {
            case "ACTION_WIFI_RECEIVE_FILE": {

                LocalBookAdder filebrowser = new LocalBookAdder();
                String file = intent.getStringExtra("file");

                LocalFileItem localfileitem = new LocalFileItem(new File(file));
                localfileitem.imported = true;
                filebrowser.addBook(localfileitem, true, false);

                // Message 213 carries the new book's path to the app through APP.sendMessage.
                Message msg = new Message();
                msg.what = 213;
                msg.obj = null == localfileitem ? "" : localfileitem.path;
                APP.sendMessage(msg);

                String device = intent.getStringExtra("device");
                String clientFileName = intent.getStringExtra("clientFileName");
                // The pending entry is matched by the client's file name, not by the saved path,
                // so each device's list must hold client-side names.
                outer.removePendingFile(device,clientFileName);

                String fileName = intent.getStringExtra("fileName");
                outer.getView().onFileReceived(fileName);
            }
            break;

            case "ACTION_WIFI_RECEIVE_FILELIST": {
                // A null or empty list removes the device instead of storing it.
                String device = intent.getStringExtra("device");
                ArrayList<String> files = intent.getStringArrayListExtra("list");
                outer.putPendingFiles(device,files);
            }
            break;

            case "ACTION_WIFI_CLIENT_EXIT": {
                String device = intent.getStringExtra("device");
                // A departing client's pending files are forgotten, so hasNoPendingFiles no longer
                // counts them.
                outer.pendingFiles.remove(device);
            }
            break;
        }
    }


    final WifiSendPresenter outer;
}
