/*
 * A broadcast receiver that registers the app with WeChat again whenever WeChat sends its refresh
 * action.
 */
package com.vellelor.iReaderFree.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.thirdAuthor.WXUtil;
import com.torbedor.iReader.tools.StringUtil;

/**
 * 微信注册广播，将应用注册到微信
 */

public class WxRegisterReceiver extends BroadcastReceiver {
    public WxRegisterReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The empty check comes first, so a null action is skipped before equals is called. Any
        // other action is ignored.
        if (!StringUtil.isEmpty(action) && action.equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")) {
            WXUtil.createRegisteredWxApi(context);
        }
    }
}
