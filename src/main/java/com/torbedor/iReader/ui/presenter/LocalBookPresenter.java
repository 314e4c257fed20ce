/*
 * Presenter for the local file list, which runs in one of two modes chosen by the fragment
 * arguments. In normal mode it only sets an all-documents extension filter. In wifi mode, onCreate
 * connects the shared WifiTransferClient to the given server URL and registers WifiSendReceiver
 * for the sending broadcasts. onViewCreated then asks the server for its supported types, and
 * onDestroy unregisters the receiver and releases the client. isResumed and serverExited are set
 * by lifecycle calls and broadcasts, and read when later broadcasts arrive; sort preferences are
 * kept under a separate key for each mode.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.filelocal.LocalBookFragment;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.ui.fragment.WifiSendlistFragment;
import com.torbedor.read.school.R;

import app.filebrowser.FileExtensionFilter;
import app.wifi.upload.WifiTransferClient;

import java.util.ArrayList;
import java.util.List;

public class LocalBookPresenter extends FragmentPresenter<LocalBookFragment> {

    /**
     * Set only from the arguments in onCreate; while false, wifiServer and wifiReceiver stay null.
     */
    private boolean isFromWifi;
    private String serverUrl;
    private WifiTransferClient wifiServer;
    private WifiSendReceiver wifiReceiver;
    /**
     * Kept by onResume and onPause so a close broadcast can choose an animated or a plain finish.
     */
    private boolean isResumed;
    /**
     * Set when the server-exit broadcast arrives; from then on, last-fail broadcasts no longer
     * show a tip, so the exit message stays visible.
     */
    private boolean serverExited;

    public LocalBookPresenter(LocalBookFragment fragment) {
        super(fragment);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both mode fields keep their defaults and the presenter runs in normal
        // mode.
        Bundle bundle = getView().getArguments();
        if(bundle != null){
            isFromWifi = bundle.getBoolean("IS_FROM_WIFISENDBOOK");
            serverUrl = bundle.getString("WIFI_SERVER_URL");
        }
        if(isFromWifi){
            wifiServer = WifiTransferClient.getInstance();
            wifiServer.connect(serverUrl);
            // A reset from the client clears the fragment's index list; see ClearListCallback.
            wifiServer.registerResetCallback(new ClearListCallback());
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "directory");
            map.put("page_name", "文件目录");
            map.put("cli_res_type", "show");
            // Reports a show event for the directory page, and only in wifi mode.
            BEvent.showEvent(map, true, null);

            wifiReceiver = new WifiSendReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_WIFI_SENDING");
            filter.addAction("ACTION_WIFI_SENDING_DATACHANGED");
            filter.addAction("ACTION_WIFI_SENDING_LAST_FAIL");
            filter.addAction("ACTION_WIFI_SERVER_EXIT");
            filter.addAction("ACTION_CLOSE");
            filter.addAction("ACTION_WIFI_SENDING_DUMPEPUB");
            filter.setPriority(0);
            // Each of these six actions is handled by one case in WifiSendReceiver.onReceive.
            ActionManager.registerBroadcastReceiver(wifiReceiver, filter);

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isFromWifi){
            // In wifi mode the filter arrives later from the server through SupportTypeCallback;
            // nothing is set here until then.
            wifiServer.requestSupportType(new SupportTypeCallback());
        }else{
            mView.setFileFilter(FileExtensionFilter.ALL_DOC_EXTENSIONS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * ACTION_CLOSE is one of the actions the wifi receiver listens for, so in wifi mode this
     * broadcast makes the fragment finish.
     */
    public void sendCloseBroadcast() {
        ActionManager.sendBroadcast(new Intent("ACTION_CLOSE"));
    }


    public boolean isFromWifiMode() {
        return isFromWifi;
    }


    /**
     * Does nothing outside wifi mode; it hands the selection to the client, then requests the book
     * list and clears the index list when that succeeds.
     */
    public void startSend(List<FileIndexItem> sendList) {
        if(isFromWifi){
            wifiServer.setLocalFiles(sendList);
            wifiServer.requestBookList(new ClearListCallback());
        }
    }


    /**
     * Unlike startSend, this has no mode check, and wifiServer is only set in wifi mode, so
     * callers must be in wifi mode. The click event is logged only when isOpenUpload is true.
     */
    public void startUpload(ArrayList<FileIndexItem> uploadList, boolean isOpenUpload) {
        if(isOpenUpload) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "directory");
            map.put("page_name", "文件目录");
            map.put("cli_res_type", "upload");
            BEvent.clickEvent(map, true, null);
        }
        wifiServer.dispatchFiles(uploadList,isOpenUpload);
    }


    /**
     * Logs a search event, then launches the search plugin with the text stored under "keyWord".
     */
    public void searchBook(String book) {

        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("pos","loadbk");
        BEvent.event("search",map);

        Bundle bundle = new Bundle();
        bundle.putString("keyWord", book);
        PluginFactory.launchSearchPlugin(getView().getActivity(), bundle, 3);

    }


    public void openUploadList() {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("page_type", "directory");
        map.put("page_name", "文件目录");
        map.put("cli_res_type", "upload_list");
        BEvent.clickEvent(map, true, null);

        // The plugin URL is built from the simple class name of WifiSendlistFragment.
        String name = DynamicPluginLauncher.buildUrl(WifiSendlistFragment.class.getSimpleName());
        DynamicPluginLauncher.launch(getView().getActivity(),name,null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and the client exist only in wifi mode, so they are torn down only then.
        if(isFromWifi){
            ActionManager.unregisterBroadcastReceiver(wifiReceiver);
            wifiServer.release();
        }
    }

    /**
     * previous is returned when nothing has been saved yet for the current mode.
     */
    public int getSortType(int previous) {

        //在wifi传书页面排序状态保存到不一样的字段
        if(isFromWifi){
            return SPHelper.getInstance().getInt("fileSortTypeIndexWifi", previous);
        }else {
            return SPHelper.getInstance().getInt("fileSortTypeIndex", previous);
        }

    }


    /**
     * Writes the same mode-specific key that getSortType reads.
     */
    public void setSortType(int sortType) {
        if(isFromWifi){
            SPHelper.getInstance().setInt("fileSortTypeIndexWifi", sortType);
        }else {
            SPHelper.getInstance().setInt("fileSortTypeIndex", sortType);
        }
    }

    //---------------inner class---------
    private class WifiSendReceiver extends ActionObservable.ActionReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isViewAttached()) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "ACTION_WIFI_SENDING":
                    // Missing counts default to 0.
                    int current = intent.getIntExtra("current",0);
                    int total = intent.getIntExtra("total",0);
                    int error = intent.getIntExtra("error",0);
                    getView().updateWifiSendingProgress(current,total,error);
                    break;
                case "ACTION_WIFI_SENDING_DATACHANGED":
                    // The list extra is read as a Serializable and cast without a check.
                    getView().onIndexListChanged((List<FileIndexItem>) intent.getExtras().getSerializable("list"));
                    break;
                case "ACTION_CLOSE":
                    // An animated finish is used only while the fragment is in the foreground.
                    if(isResumed){
                        getView().finish();
                    }else{
                        getView().finishWithoutAnimation();
                    }
                    break;
                case "ACTION_WIFI_SENDING_LAST_FAIL":
                    if(!serverExited){
                        getView().showSyncTip(intent.getExtras().getString("msg"));
                    }
                    break;
                case "ACTION_WIFI_SERVER_EXIT":
                	serverExited = true;
                	String msg = getView().getResources().getString(R.string.wifi_client_server_exit);
                	getView().showSyncTip(msg);
                	break;
                case "ACTION_WIFI_SENDING_DUMPEPUB":
                	String dumpMsg = getView().getResources().getString(R.string.wifi_client_send_dump_epub);
                	Bundle bundle = intent.getExtras();
                	// Both lists are read as raw Serializable values and passed on unchanged to
                	// the choice dialog.
                	ArrayList item = (ArrayList) bundle.getSerializable("list");
                	ArrayList dumpList = (ArrayList) bundle.getSerializable("dumpList");
                	getView().showWifiChoiceDialog(dumpMsg,item,dumpList);
                	break;
            }
        }

    }

    /**
     * Serves both as the client's reset callback and as the book-list callback: success clears the
     * list by passing null, and errors are ignored.
     */
    private class ClearListCallback implements WifiTransferClient.Callback<Void>{
        @Override
        public void onSuccess(Void data) {
            if (!isViewAttached()) {
                return;
            }
            getView().onIndexListChanged((List<FileIndexItem>)null);

        }

        @Override
        public void onError(int code, String msg) {

        }
    }



    /**
     * Turns the server's list of supported names into the view's file filter, and shows the
     * upload-failure tip on error.
     */
    private class SupportTypeCallback implements WifiTransferClient.Callback<List<String>> {

        @Override
        public void onSuccess(List<String> data) {
            if (!isViewAttached()) {
                return;
            }
            // Copies the names in order; for example, a two-item list becomes a two-element array.
            String[] foldNames = new String[data.size()];
            for(int i=0;i<data.size();i++){
                foldNames[i] = data.get(i);
            }
            getView().setFileFilter(foldNames);
        }

        @Override
        public void onError(int code, String msg) {
            if (!isViewAttached()) {
                return;
            }
            String errorMsg = getView().getResources().getString(R.string.wifi_client_upload_fail_content);
            getView().showSyncTip(errorMsg);
        }
    }
}
