package com.torbedor.iReader.online;

import android.content.Intent;

import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

import org.json.JSONObject;

/**
 * A page finished its operation (publish, update, delete, op_finish): the top layer closes and
 * hands the action back with result 910027, so the page under it may reload.
 */
class CircleEventTask implements Runnable {
    final JavascriptAction action;
    final CoverFragmentManager manager;
    final String actionName;
    final JSONObject data;

    CircleEventTask(JavascriptAction action, CoverFragmentManager manager, String actionName, JSONObject data) {
        this.action = action;
        this.manager = manager;
        this.actionName = actionName;
        this.data = data;
    }

    @Override
    public void run() {
        BaseFragment top = manager == null ? null : manager.getTopFragment();
        if (top == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("actionName", actionName);
        intent.putExtra("Refresh", data == null ? "" : data.optString("Refresh"));
        top.setResult(910027, intent);
        top.finish();
    }
}
