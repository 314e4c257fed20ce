/*
 * Handles the network result of a channel book-list request. It posts an error display on failure
 * and passes the response text to parseBookList on success.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.NetCallback;

class ChannelLoadCallback implements NetCallback {

    final ActivityBookListChannel channel;

    ChannelLoadCallback(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public void onNetResult(int event, Object msg) {
        switch (event) {
            case 0: {// 加载失败
                channel.getHandler().post(new ChannelShowErrorRunnable(this));
            }
            break;
            case 5: {// 数据请求成功
                // A success with a null payload returns without changing the screen. Any other
                // payload is cast to String, and event codes other than 0 and 5 are ignored.
                if (msg == null)
                    return;
                String result = (String) msg;
                channel.parseBookList(result);
            }
            break;
            default:
                break;
        }
    }

}
