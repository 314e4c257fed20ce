package cloud;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;

import app.cloud.transfer.DownloadTask;
import download.DownloadManager;

/**
 * 执行云端返回的下载命令：把 Data.downloadUrl 的书下载到命令中 cloudBookPathTmp 指定的书架文件，
 * 完成后以消息 122（data 中 cloudBookPathTmp，obj 为文件路径）通知书架；失败时书架的下载任务按失败结束
 * （暂停，发 124、120），没有任务则只发 124
 */
public class CloudSyncProcessor {

    public static final CloudSyncProcessor instance = new CloudSyncProcessor();

    private static final String PATH_TMP_KEY = "cloudBookPathTmp";

    /**
     * @param command {Data:{downloadUrl, bookCatalog?}, cloudBookPathTmp, isCloudSync}
     */
    public void processCommand(JSONObject command, boolean fromWeb, boolean silent, boolean sync) throws Exception {
        JSONObject data = command.getJSONObject("Data");
        String url = data.getString("downloadUrl");
        final String path = command.getString(PATH_TMP_KEY);
        final File tmp = new File(path + ".tmp");
        File dir = tmp.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        new HttpTask(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object d) {
                if (eventType == HttpEvent.EVENT_ON_FINISH_FILE) {
                    File target = new File(path);
                    target.delete();
                    if (tmp.renameTo(target)) {
                        Message msg = Message.obtain();
                        msg.what = 122;
                        msg.obj = path;
                        Bundle b = new Bundle();
                        b.putString(PATH_TMP_KEY, path);
                        msg.setData(b);
                        APP.sendMessage(msg);
                    } else {
                        fail(path);
                    }
                } else if (eventType == HttpEvent.EVENT_ON_ERROR) {
                    tmp.delete();
                    fail(path);
                }
            }
        }).download(url, tmp.getPath());
    }

    /** 书架上该路径的下载任务按失败结束 */
    private static void fail(String path) {
        DownloadTask task = DownloadManager.getInstance().getTask(path);
        if (task != null) {
            task.notifyFailed();
        } else {
            APP.sendMessage(124, path);
        }
    }
}
