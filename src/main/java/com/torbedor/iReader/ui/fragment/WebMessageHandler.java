/*
 * Handler on the given looper that turns each message into an HTTP request. It reads url and isEnd
 * from the message data and attaches a new WebFragment.HttpEventHandler carrying isEnd.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.net.HttpTask;

// 根据消息中的 url 发起网络请求
class WebMessageHandler extends Handler {
    final WebFragment fragment;

    WebMessageHandler(WebFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        //封装http请求
        HttpTask task = new HttpTask();
        String isEnd = bundle.getString("isEnd");
        String url = bundle.getString("url");
        // The listener is set before request so that the response has somewhere to go.
        task.setEventListener(new WebFragment.HttpEventHandler(fragment, isEnd));
        task.request(url);

    }
}
