package com.torbedor.iReader.fileDownload.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.fileDownload.FileDownloadInfo;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * The plugins to download (pdf, office, ...): each path the screen was opened with is named by its
 * plugin id; the server (URL_CLIENT_PLUGIN) says where the plugin is, FileDownloadManager downloads
 * it (type 3) and installs it when done. Each row shows its plugin's state.
 */
public class ActivityPluginMain extends ActivityDownload implements FileDownloadManager.Listener {
    private String[] mPaths;
    private String[] mRows;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] downloads = getIntent().getStringArrayExtra("downloads");
        mPaths = downloads == null ? new String[0] : downloads;
        mRows = mPaths.clone();
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows);
        ((ListView) findViewById(android.R.id.list)).setAdapter(mAdapter);
        FileDownloadManager.getInstance().addListener(this);
        for (int i = 0; i < mPaths.length; i++) {
            FileDownloadInfo known = FileDownloadManager.getInstance().getProperty(mPaths[i]);
            if (known != null) {
                if (known.download.status == 0) {
                    FileDownloadManager.getInstance().changeStatus(mPaths[i]);
                }
                onDownloadInfoUpdated(known);
            } else {
                request(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        FileDownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /** the server names the plugin's package and version; its download starts */
    private void request(final int i) {
        final String id = new File(mPaths[i]).getName();
        show(i, R.string.chap_download_ing);
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                JSONObject body = null;
                try {
                    body = eventType == 5 ? new JSONObject((String) data).optJSONObject("body") : null;
                } catch (Exception e) {
                }
                if (body != null) {
                    FileDownloadManager.getInstance().add(new FileDownloadInfo(3, body.optString("url"), 0, null, mPaths[i], id,
                            null, body.optString("version", "0"), null, null, 0, null, true, body.optString("minVersion", "0"), null, null));
                    FileDownloadManager.getInstance().changeStatus(mPaths[i]);
                } else if (eventType == 0 || eventType == 5) {
                    show(i, R.string.download_fail);
                }
            }
        });
        task.get(URL.appendURLParam(URL.URL_CLIENT_PLUGIN + "?pluginId=" + id));
    }

    @Override
    public void onDownloadInfoUpdated(FileDownloadInfo info) {
        int i = Arrays.asList(mPaths).indexOf(info.detail.filePath);
        if (i >= 0) {
            show(i, info.detail.status == 4 ? R.string.plugin_installed : R.string.chap_download_ing);
        }
    }

    private void show(final int i, final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRows[i] = new File(mPaths[i]).getName() + "  " + getString(state);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
