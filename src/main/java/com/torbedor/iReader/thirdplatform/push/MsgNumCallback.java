/*
 * Handles the result of a push message-count request. For each module it stores the count and
 * timestamp in the manager when the item is newer than what was stored, and zeroes the module
 * count when the item's timestamp is 0. It resets the total to 0 when no module count is left
 * nonzero, then notifies listeners. Errors are only logged.
 */
package com.torbedor.iReader.thirdplatform.push;

import com.torbedor.iReader.tools.LOG;

import request.PushRequest;

import java.util.List;

class MsgNumCallback implements PushRequest.ResultCallback {
    final MsgNumManager manager;

    MsgNumCallback(MsgNumManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(List<PushRequest.MsgItem> msgItemList) {
        // Stays true only if each item leaves its module count at zero; an empty list keeps it
        // true, so the total becomes 0.
        boolean clearAll = true;
        for (PushRequest.MsgItem item : msgItemList) {
            long oldTs = manager.getModuleMsgNumTime(item.moduleType);
            if (item.timestamp > oldTs) { // 新消息
                // The overall count and time take the values of the last newer item in the list,
                // not a sum.
                manager.setMsgNum(item.msgNum);
                manager.setMsgNumTime(item.timestamp);
                manager.setModuleMsgNum(item.msgNum, item.moduleType);
                manager.setModuleMsgNumTime(item.timestamp, item.moduleType);
            } else if (item.timestamp == 0) {
                // Reached only when the item is not newer; a zero timestamp clears the module
                // count but keeps its stored time.
                manager.setModuleMsgNum(0, item.moduleType);
            }
            if (manager.getModuleMsgNum(item.moduleType) != 0) {
                clearAll = false;
            }
        }
        if (clearAll) {
            manager.setMsgNum(0);
        }
        manager.notifyMsgUpdate();
    }

    @Override
    public void onError(Exception e) {
        LOG.e(e);
    }
}
