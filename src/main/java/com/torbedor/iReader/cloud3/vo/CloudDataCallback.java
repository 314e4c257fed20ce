package com.torbedor.iReader.cloud3.vo;

import java.util.ArrayList;

/**
 * 云端数据请求的结果。请求方调用 onSuccess / onError；
 * 各调用方实现的另一套名字（onNotesLoaded/onData，onLoadFailed/onFail）由默认方法接上。
 */
public interface CloudDataCallback {

    default void onSuccess(ArrayList list) {
        onNotesLoaded(list);
    }

    default void onNotesLoaded(ArrayList list) {
        onData(list);
    }

    default void onData(ArrayList list) {
    }

    default void onError(int code) {
        onLoadFailed(code);
    }

    default void onLoadFailed(int code) {
        onFail(code);
    }

    default void onFail(int code) {
    }
}
