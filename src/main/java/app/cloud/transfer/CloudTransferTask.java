package app.cloud.transfer;

/**
 * 一次云端传输；进行中时 isProcessing 为真，取消时清掉
 */
public class CloudTransferTask {
    public volatile boolean isProcessing;
}
