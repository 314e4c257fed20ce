/*
 * Single shared client that sends local books to a device over Wi-Fi. connect stores the base URL
 * and starts a socket to the same host, and every HTTP action is that URL plus a doAction
 * parameter. Chosen files go into pendingList, which feeds the position and fail counts, and
 * selected ones into sendingList, the upload queue; uploadNext sends one queued item at a time.
 * Feedback goes through broadcasts and runnables posted to a main-looper handler. The lists are
 * copy-on-write because OkHttp's writing thread reads sendingList too.
 */
package app.wifi.upload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.tools.Zip;
import com.torbedor.iReader.wifi.action.GetBookList;
import com.torbedor.iReader.wifi.action.GetSupportType;
import com.torbedor.iReader.wifi.action.UploadFile;
import com.torbedor.iReader.wifi.action.UploadSendList;
import com.torbedor.net.HttpTask;

import app.socket.SocketClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Android客户端基础类
 */

public class WifiTransferClient {

    /**
     * Query parameter name that buildActionUrl appends to the base URL.
     */
    public static final String ACTION_PARAM = "doAction";

    public static final String DEVICE_ACTION = "device";

    /**
     * Action values are the simple class names, such as GetSupportType.
     */
    public static final String SUPPORT_TYPE_ACTION = GetSupportType.class
            .getSimpleName();

    public static final String BOOK_LIST_ACTION = GetBookList.class
            .getSimpleName();

    public static final String UPLOAD_SEND_LIST_ACTION = UploadSendList.class
            .getSimpleName();

    public static final String UPLOAD_FILE_ACTION = UploadFile.class
            .getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built client; release
     * sets it back to null.
     */
    private static volatile WifiTransferClient instance;

    private String baseUrl;

    private SocketClient socketClient;

    /**
     * Upload queue: waiting items are in state 3 and the one being sent is in state 1. Its order
     * decides what uploadNext picks.
     */
    CopyOnWriteArrayList<FileIndexItem> sendingList = new CopyOnWriteArrayList<>();

    /**
     * Everything added since the last finished batch; postStatus reads it for the position and
     * fail counts.
     */
    CopyOnWriteArrayList<FileIndexItem> pendingList = new CopyOnWriteArrayList<>();

    /**
     * 本地文件
     */
    private volatile List<FileIndexItem> localFiles;

    /**
     * wifi文件列表
     */
    volatile List<GetBookList.WifiBook> wifiBooks;

    /**
     * 当前正在上传的
     */
    volatile FileIndexItem uploadingItem;

    /**
     * Call of the upload in progress; removeFile, clearAll and release cancel it.
     */
    private Call currentCall;

    /**
     * Told when the send list has been cleared.
     */
    private Callback<Void> resetCallback;

    /**
     * Posts all callbacks and broadcasts to the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the one client with double-checked locking; after release, the next call
     * builds a new one.
     */
    public static WifiTransferClient getInstance() {
        if (instance == null) {
            synchronized (WifiTransferClient.class) {
                if (instance == null) {
                    instance = new WifiTransferClient();
                }
            }
        }

        return instance;
    }

    private WifiTransferClient() {
    }

    /**
     * 连接socket
     *
     * @param url
     */
    public void connect(String url) {
        // Stored before the socket is opened, so HTTP actions still work when the socket fails.
        // connect must run before any request, since buildActionUrl reads baseUrl.
        baseUrl = url;
        try {
            Uri uri = Uri.parse(url);
            // The socket uses the URL's host on fixed port 10124, whatever port the URL names.
            socketClient = new SocketClient(uri.getHost(), 10124);
            socketClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取支持的格式
     *
     * @param callback
     */
    public void requestSupportType(Callback<List<String>> callback) {
        // The reply arrives as a list of strings through StringListResponseHandler.
        String url = buildActionUrl(SUPPORT_TYPE_ACTION);
        HttpTask httpTask = new HttpTask();
        httpTask.setRequestMode(0);
        httpTask.setListener(new StringListResponseHandler(this, callback));
        // 请求网络通道的 URL
        httpTask.request(url);
    }

    /**
     * 获取书籍列表
     *
     * @param callback
     */
    public void requestBookList(final Callback<Void> callback) {
        // The handler stores the parsed books in wifiBooks and then calls markExisting.
        String url = buildActionUrl(BOOK_LIST_ACTION);
        final HttpTask httpTask = new HttpTask();
        httpTask.setListener(new BookListResponseHandler(this, callback));
        // 请求网络通道的 URL
        httpTask.request(url);
    }

    public void registerResetCallback(Callback<Void> callback) {
        resetCallback = callback;
    }

    public void setLocalFiles(List<FileIndexItem> localFiles) {
        this.localFiles = localFiles;
    }

    /**
     * 标志已存在的文件
     */
    public void markExisting(final Callback<Void> callback) {
        // Flags each local item of type 0 whose name equals a device book's name, stopping at the
        // first match. Success is posted only when both lists are known; otherwise the callback is
        // not called.
        if (wifiBooks != null && localFiles != null) {
            for (int i = 0; i < localFiles.size(); i++) {
                FileIndexItem item = localFiles.get(i);
                if (item.type == 0) {
                    for (int j = 0; j < wifiBooks.size(); j++) {
                        GetBookList.WifiBook book = wifiBooks.get(j);
                        if (book.name.equals(item.name)) {
                            item.existsOnDevice = true;
                            break;
                        }
                    }
                }
            }
            handler.post(new SuccessNullRunnable(this, callback));
        }
    }

    /**
     * Appends the chosen items to pendingList, starting a new batch when the list is empty or its
     * last item is in state 4 or 5. Selected items in state 0 are queued. Selected items in state
     * 4 are queued again at the end of sendingList, and other states are left alone.
     */
    public void addPendingFiles(List<FileIndexItem> list) {
        if (list == null) return;
        if (pendingList.size() == 0) {
            pendingList.clear();
            pendingList.addAll(list);
        }else {
            //检查最后一个是否是结束状态
            FileIndexItem lastItem = pendingList.get(pendingList.size()-1);
            if ((lastItem.uploadState == 4) || (lastItem.uploadState == 5)) {
                //重新开始新的
                pendingList.clear();
                pendingList.addAll(list);
            }else {
                pendingList.addAll(list);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            FileIndexItem item = list.get(i);
            if (item.selected) {
                if (item.uploadState == 0) {
                    item.uploadState = 3;
                    sendingList.add(item);
                }else if (item.uploadState == 4) {
                    item.uploadState = 3;
                    //移到队尾去
                    sendingList.remove(item);
                    sendingList.add(item);
                }
            }
        }
        notifyDataChanged();
        postStatus();

        // The device is told the whole queue after every change, not only the new items.
        uploadSendList(sendingList);
    }

    /**
     * Sends the names of selected items that are not in state 4 or 5 as a JSON array; an empty
     * queue sends [].
     */
    public void uploadSendList(List<FileIndexItem> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileIndexItem item = list.get(i);
            if (item.selected) {
                if ((item.uploadState == 5) || (item.uploadState == 4))
                    continue;
                arrayList.add(item.name);
            }
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/json"), JSON.toJSONString(arrayList));
        String url = buildActionUrl(UPLOAD_SEND_LIST_ACTION);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // A new OkHttpClient is built for each request; SendListCallback receives the reply.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new SendListCallback(this));

    }

    /**
     * 上传
     */
    public void dispatchFiles(ArrayList<FileIndexItem> list, boolean send) {
        // Null or empty input does nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        // With send set and the device list known, any chosen item whose name matches a .zyepub
        // book on the device stops the upload. The whole choice is then broadcast instead, and
        // nothing is queued.
        if (wifiBooks != null && send) {
            ArrayList<FileIndexItem> dumpList = null;
            for (FileIndexItem localItem : list) {
                for (GetBookList.WifiBook book : wifiBooks) {
                    //判断文件是否存在
                    if (book.name.equals(localItem.name) && book.name.endsWith(".zyepub")) {
                        // An item is added once for each matching book, so duplicate names on the
                        // device add it again.
                        if (dumpList == null) dumpList = new ArrayList<>();
                        dumpList.add(localItem);
                    }
                }
            }

            if (dumpList != null && dumpList.size() > 0) {
                notifyDumpEpub(dumpList, list);
            }else {
                addPendingFiles(list);
                uploadNext();
            }
        } else {
            addPendingFiles(list);
            uploadNext();
        }
    }

    public List<FileIndexItem> getSendingList() {
        return sendingList;
    }

    /**
     * Resets the item to state 0 and unselected. If it is being sent, the call is cancelled and
     * uploadingItem is cleared so that uploadNext can start another.
     */
    public void removeFile(FileIndexItem item) {
        pendingList.remove(item);
        sendingList.remove(item);
        item.uploadState = 0;
        item.selected = false;
        if (item == uploadingItem) {
            uploadingItem = null;
            currentCall.cancel();
        }

        uploadSendList(sendingList);
        notifyDataChanged();
        postStatus();
    }

    /**
     * Resets every queued item, empties both lists, cancels any upload, and tells the device and
     * resetCallback.
     */
    public void clearAll() {
        for (int i=0; i<sendingList.size(); i++) {
            FileIndexItem item = sendingList.get(i);
            item.uploadState = 0;
            item.selected = false;
        }
        sendingList.clear();
        pendingList.clear();
        if (uploadingItem != null) {
            uploadingItem = null;
            if (currentCall != null) currentCall.cancel();
        }
        uploadSendList(sendingList);
        notifyDataChanged();
        postStatus();
        handler.post(new SuccessNullRunnable(this, resetCallback));
    }

    /**
     * 构建action中的请求地址
     *
     * @param action
     * @return
     */
    private String buildActionUrl(String action) {
        String symbol = baseUrl.contains("?") ? "&" : "?";

        return new StringBuilder(baseUrl).append(symbol).append(ACTION_PARAM)
                .append("=").append(action).toString();
    }

    /**
     * 上传下一个
     */
    final void uploadNext() {
        // Only one upload runs at a time: this returns while an item is being sent.
        if (uploadingItem != null) {
            return;
        }

        // Picks the first item in state 3, so queue order is upload order; with none, only the
        // status is posted.
        for (int i = 0; i < sendingList.size(); i++) {
            FileIndexItem item = sendingList.get(i);
            if (item.uploadState == 3) {
                uploadFile(item);
                break;
            }
        }
        postStatus();
    }

    /**
     * 开始上传
     *
     * @param item
     */
    private void uploadFile(final FileIndexItem item) {
        // Set before any other work, so that a second uploadNext returns early.
        uploadingItem = item;
        uploadingItem.uploadState = 1;
        notifyState(item, item.uploadState);
        String url = buildActionUrl(UPLOAD_FILE_ACTION);
        File file = item.getFile();
        // A folder is zipped to a sibling named <folder>.zyepubzip, replacing any old one, and the
        // zip is sent instead.
        if (file.isDirectory()) {
            File zipFile = new File(file.getParent() + File.separator + file.getName() + ".zyepubzip");
            if (zipFile.exists()) zipFile.delete();

            try {
                Zip.zipFolder(file.getAbsolutePath(), zipFile.getAbsolutePath());

                file = zipFile;
            } catch (Exception e) {
                e.printStackTrace();
                item.uploadState = 4;
                notifyState(item, item.uploadState);
                // uploadingItem is cleared before uploadNext, which would otherwise return at
                // once. The item is now in state 4, so it is not picked again.
                uploadingItem = null;
                uploadNext();
                return;
            }
        }

        RequestBody fileBody = new FileRequestBody(this, file, item);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Sent as a multipart form field named file, with the actual file name.
        builder.addFormDataPart("file", file.getName(), fileBody);

        Request request = new Request.Builder().url(url).post(builder.build()).build();

        OkHttpClient okHttpClient = new OkHttpClient();
        currentCall = okHttpClient.newCall(request);
        currentCall.enqueue(new UploadFileCallback(this, item));
    }

    /**
     * 更新状态
     */
    final void postStatus() {
        // current is the 1-based position of the last state-1 item in pendingList, or size + 1
        // when there is none. Example: with 3 pending and the second sending it is 2, and with
        // none sending it is 4. fail counts the state-4 items.
        int current = 0;
        int fail = 0;
        for (int i = 0; i < pendingList.size(); i++) {
            FileIndexItem item = pendingList.get(i);
            if (item.uploadState == 1) {
                current = i + 1;
            } else if (item.uploadState == 4) {
                fail++;
            }
        }
        if (current == 0) {
            current = pendingList.size() + 1;
        }
        handler.post(new StatusRunnable(this, current, fail));
    }

    /**
     * 进度变化
     *
     * @param item
     */
    void notifyProgress(final FileIndexItem item, final int progress) {
        // Items removed from sendingList report nothing, even while their body is still being
        // written.
        if (!sendingList.contains(item)) return;
        handler.post(new ProgressRunnable(this, item, progress));
    }

    /**
     * 状态变化
     *
     * @param item
     * @param state
     */
    final void notifyState(final FileIndexItem item, final int state) {
        // Same filter as notifyProgress: only items still in the queue report.
        if (!sendingList.contains(item)) return;
        handler.post(new StateRunnable(this, item, state));
    }

    /**
     * 失败
     *
     * @param item
     */
    final void notifyFailure(final FileIndexItem item, int code, String msg) {
        if (!sendingList.contains(item)) return;
        handler.post(new LastFailBroadcast(this, item, code, msg));
    }

    private void notifyDataChanged() {
        handler.post(new DataChangedBroadcast(this));
    }

    private void notifyDumpEpub(ArrayList<FileIndexItem> dumpList, ArrayList<FileIndexItem> list) {
        handler.post(new DumpEpubBroadcast(this, list, dumpList));
    }

    /**
     * Cancels the upload, stops the socket and drops the shared instance so that getInstance
     * creates a new client.
     */
    public void release() {
        uploadingItem = null;
        instance = null;
        sendingList.clear();
        if (currentCall != null) {
            currentCall.cancel();
        }
        if (socketClient != null) {
            socketClient.stop();
        }
    }

    /**
     * Results reach these methods on the main thread through posted runnables.
     */
    public interface Callback<T> {

        void onSuccess(T t);

        void onError(int code, String error);
    }
}
