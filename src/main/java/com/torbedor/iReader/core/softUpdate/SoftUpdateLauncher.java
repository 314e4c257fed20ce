package com.torbedor.iReader.core.softUpdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

/**
 * App updates: the server's update info ({"version","url","desc"}, in body or as is) is kept when
 * its version is newer than this app's; a screen then offers it, and OK downloads the apk and
 * hands it to the installer.
 */
public class SoftUpdateLauncher {

    private static final String KEY = "soft_update_info";

    /** keeps the update when it is newer; with auto it is offered on the current screen at once */
    public static void checkUpdate(String data, boolean auto) {
        try {
            JSONObject o = new JSONObject(data);
            JSONObject info = o.has("body") ? o.optJSONObject("body") : o;
            if (info == null) {
                return;
            }
            long version = info.optLong("version", 0);
            long mine = Long.parseLong(Device.APP_UPDATE_VERSION);
            if (version > mine && info.optString("url").length() > 0) {
                SPHelper.getInstance().setString(KEY, info.toString());
                if (auto && APP.getCurrActivity() != null) {
                    launch(APP.getCurrActivity());
                }
            } else {
                SPHelper.getInstance().setString(KEY, "");
            }
        } catch (Exception e) {
            // no usable update info
        }
    }

    /** asks the server for update info */
    public static void checkUpdate() {
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 5) {
                    checkUpdate((String) data, true);
                }
            }
        });
        task.get(URL.appendURLParam(URL.getUpdateURl()));
    }

    public static void handleUpdate(Activity activity) {
        if (!launch(activity)) {
            checkUpdate();
        }
    }

    public static boolean launch(Fragment fragment) {
        return fragment.getActivity() != null && launch(fragment.getActivity());
    }

    /** offers a kept update; false when there is none */
    public static boolean launch(final Activity activity) {
        String text = SPHelper.getInstance().getString(KEY, "");
        if (text.length() == 0) {
            return false;
        }
        final JSONObject info;
        try {
            info = new JSONObject(text);
        } catch (Exception e) {
            return false;
        }
        APP.showDialog(info.optString("title", ""), info.optString("desc", ""), new IDefaultFooterListener() {
            @Override
            public void onEvent(int eventId, Object data) {
                if (eventId == 11) {
                    download(activity, info.optString("url"));
                }
            }
        }, null);
        return true;
    }

    static void download(final Activity activity, String url) {
        final String path = PATH.getAppDownloadPathName();
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 7) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new java.io.File(path)), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APP.getAppContext().startActivity(intent);
                }
            }
        });
        task.download(url, path);
    }
}
