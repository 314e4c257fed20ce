/*
 * Menu handler for the clear item on the Wi-Fi upload list. It reports a click event tagged
 * upload_list with result type clear, shows the fragment's clear dialog and returns true to
 * consume the click.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.util.ArrayMap;
import android.view.MenuItem;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

// 清空菜单点击：上报事件并弹出清空对话框
class WifiClearMenuListener implements MenuItem.OnMenuItemClickListener {
    final WifiSendlistFragment fragment;

    WifiClearMenuListener(WifiSendlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ArrayMap<String, String> pro = new ArrayMap<>();
        pro.put("page_type", "upload_list");
        pro.put("page_name", "上传列表");
        pro.put("cli_res_type", "clear");
        BEvent.clickEvent(pro, true, null);//wifi传书清空按钮
        fragment.showClearDialog();
        return true;
    }
}
