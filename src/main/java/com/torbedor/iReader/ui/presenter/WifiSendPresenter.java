/*
 * Tracks, per device, the files that Wi-Fi senders have announced but not yet delivered. The
 * activity must call registerReceiver and unregisterReceiver. Between those calls,
 * WifiSendReceiver fills, trims and drops the per-device lists, and hasNoPendingFiles reports
 * whether any files remain.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.IntentFilter;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.ui.activity.WifiSendActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class WifiSendPresenter extends BasePresenter<WifiSendActivity> {

    public WifiSendPresenter(WifiSendActivity view) {
        super(view);
    }
    private ActionObservable.ActionReceiver actionReceiver = new WifiSendReceiver(this);

    /**
     * putPendingFiles and removePendingFile delete a device's key rather than leave it mapped to
     * an empty list.
     */
    HashMap<String, ArrayList<String>> pendingFiles = new HashMap<>();

    /**
     * The bundle argument is not read.
     */
    public void registerReceiver(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WIFI_RECEIVE_FILE");
        filter.addAction("ACTION_WIFI_RECEIVE_FILELIST");
        filter.addAction("ACTION_WIFI_CLIENT_EXIT");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);
    }


    public void unregisterReceiver() {
        ActionManager.unregisterBroadcastReceiver(actionReceiver);
    }

    /**
     * Sums the sizes of all lists, so an empty map gives true. With lists of 2 and 0 files the
     * count is 2 and the result is false.
     */
    public boolean hasNoPendingFiles() {
        boolean hasNoPendingFiles = false;
        int count = 0;
        Collection<ArrayList<String>> lists = pendingFiles.values();
        for (ArrayList<String> list : lists) {
            count += list.size();
        }
        if(count==0){
            hasNoPendingFiles = true;
        }
        return hasNoPendingFiles;
    }

    void putPendingFiles(String device,ArrayList<String> list){
        if(list==null||list.isEmpty()){
            pendingFiles.remove(device);
        }else {
            pendingFiles.put(device,list);
        }
    }
    /**
     * Unknown devices are ignored, and removing a device's last file drops its entry.
     */
    void removePendingFile(String device,String file){
        ArrayList<String> list = pendingFiles.get(device);
        if (list==null){
            return;
        }else {
            list.remove(file);
            if(list.size()==0){
                pendingFiles.remove(device);
            }
        }
    }
}
