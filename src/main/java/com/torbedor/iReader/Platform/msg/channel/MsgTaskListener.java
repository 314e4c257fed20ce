package com.torbedor.iReader.Platform.msg.channel;

/**
 * Tasks the server hands out at start (remote config). A task with a result gets the first form
 * (key, the kept data, the new result); a task that only carries data gets the second.
 */
public interface MsgTaskListener {
    void onEvent(int taskId, String key, String data1, String data2, String result);

    void onEvent(int taskId, int what, String key, String data1, String data2);
}
