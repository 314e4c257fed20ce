package app.cloud.transfer;

/**
 * 上传的事件（与 HttpEventListener 的事件号相同：0 出错，5 服务端返回）
 */
public interface UploadListener {
    void onUploadEvent(int type, Object data);
}
