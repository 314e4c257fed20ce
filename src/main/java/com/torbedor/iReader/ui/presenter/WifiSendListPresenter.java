/*
 * Runs the Wi-Fi upload list screen. On creation it takes the shared WifiTransferClient, logs a
 * page-show event and registers WifiSendListReceiver for progress, status, list-change,
 * last-failure, server-exit and close actions; onDestroy unregisters it. The view is filled from
 * the client's sending list once it exists, and later updates arrive through the receiver, which
 * also sets and reads serverExited. Clearing and deleting go to the client, and closing goes out
 * as a broadcast.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.ui.fragment.WifiSendlistFragment;

import app.wifi.upload.WifiTransferClient;

public class WifiSendListPresenter extends FragmentPresenter<WifiSendlistFragment> {

    public WifiSendListPresenter(WifiSendlistFragment view) {
        super(view);
    }

    private WifiTransferClient fileManager;
    /**
     * Set by the receiver when the server exits; after that, last-failure tips are no longer
     * shown.
     */
    boolean serverExited;
    /**
     * Built when the field is initialized, so the same receiver instance is registered in onCreate
     * and unregistered in onDestroy.
     */
    private ActionObservable.ActionReceiver actionReceiver = new WifiSendListReceiver(this);

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Must be assigned before onViewCreated and the clear and delete methods run, since all of
        // them use it.
        fileManager = WifiTransferClient.getInstance();
        //统计
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "upload_list");
        map.put("page_name", "上传列表");
        map.put("cli_res_type", "show");
        BEvent.showEvent(map, true, null);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WIFI_SENDING_PROGRESS");
        filter.addAction("ACTION_WIFI_SENDING_STATUS");
        filter.addAction("ACTION_WIFI_SENDING_DATACHANGED");
        filter.addAction("ACTION_WIFI_SENDING_LAST_FAIL");
        filter.addAction("ACTION_WIFI_SERVER_EXIT");
        filter.addAction("ACTION_CLOSE");
        filter.setPriority(1);
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstance) {
        super.onViewCreated(rootView, savedInstance);
        //加载数据
        getView().setUploadList(fileManager.getSendingList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(actionReceiver);

    }

    /**
     * The receiver registered in onCreate also listens for ACTION_CLOSE, so this broadcast
     * finishes this screen's own view too while it is attached.
     */
    public void sendCloseBroadcast() {
        Intent intent = new Intent("ACTION_CLOSE");
        ActionManager.sendBroadcast(intent);
    }

    public void clearUploadList() {
        fileManager.clearAll();
    }

    /**
     * Logs the delete click before removing the item from the client.
     */
    public void deleteItem(FileIndexItem item) {
        //统计
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "upload_list");
        map.put("page_name", "上传列表");
        map.put("cli_res_type", "delete");
        BEvent.clickEvent(map, true, null);

        fileManager.removeFile(item);
    }

}
