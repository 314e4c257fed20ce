/*
 * Handles the HTTP reply for a CloudBookDownloadTask. On event 5 the reply is parsed as JSON. The
 * command and its Data.bookCatalog are tagged with isCloudSync, the current cover path and the
 * local path under PATH_TMP_KEY, and then handed to the cloud sync processor. A parse failure
 * offers to remove the book and fails the task. Event 0 shows a network toast and fails the task.
 * All other events are ignored.
 */
package app.cloud.transfer;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class CloudSyncListener implements HttpEventListener {
    final CloudBookDownloadTask task;

    CloudSyncListener(CloudBookDownloadTask task) { this.task = task; }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        switch (type) {
            case 5:// 数据交换完毕
                // A null reply at event 5 neither processes anything nor fails the task.
                if (data == null) break;
                try {
                    String info = (String) data;
                    JSONObject jsonObj = new JSONObject(info);
                    JSONObject command = jsonObj.getJSONObject("command");
                    // "command" and "Data" must exist, or getJSONObject throws into the catch
                    // below; bookCatalog is optional.
                    JSONObject bookCatalog = command.getJSONObject("Data").optJSONObject("bookCatalog");
                    if (bookCatalog != null) {
                        bookCatalog.put("isCloudSync", true);
                        bookCatalog.put("curCoverPath", task.bookInfo.coverPath);
                        // The catalog gets the cover path only, while the command itself gets the
                        // flag and the path.
                        bookCatalog.put(CloudBookDownloadTask.PATH_TMP_KEY, task.bookInfo.path);
                    }
                    command.put("isCloudSync", true);
                    command.put(CloudBookDownloadTask.PATH_TMP_KEY, task.bookInfo.path);
                    cloud.CloudSyncProcessor.instance.processCommand(command, false, false, true);
                } catch (Exception e) {
                    LOG.e(e);
                    // DeleteBookConfirmListener deletes the local record if the user confirms.
                    APP.showDialog(APP.getString(R.string.remove_book), APP.getString(R.string.bookshelf_sync_unfound_book),
                            R.array.alert_btn_d, new DeleteBookConfirmListener(this), null);
                    task.notifyFailed();
                }
                break;

            case 0:
                APP.showToast(APP.getString(R.string.online_net_error_tip));
                task.notifyFailed();
                break;

            default:
                break;
        }
    }
}
