/*
 * Reacts to the VIP purchase dialog. On event 11 it orders chapters with the buy info's flag
 * masked by its mask, then logs a buy click with the presenter's page name and key. Other events
 * do nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class VipBuyDialogListener implements IDefaultFooterListener {
    
    final ShowVipBuyDialogTask parentTask;

    VipBuyDialogListener(ShowVipBuyDialogTask parentTask) {
        this.parentTask = parentTask;
    }

    public void onEvent(int what, Object obj) {

        if (what == 11) {
            // The bitwise AND keeps only the masked bits, so flag 0b0110 with mask 0b0011 orders
            // with 0b0010.
            parentTask.fragment.orderChapters(parentTask.buyInfo.orderFlag & parentTask.buyInfo.orderMask);
            EventMapData event = new EventMapData();
            event.page_type = "reading";
            event.page_name = parentTask.fragment.mPresenter.getPageName();
            event.page_key = parentTask.fragment.mPresenter.getPageKey();
            event.cli_res_type = "buy";
            event.block_type = "window";
            event.block_name = "vip购买书籍弹窗";
            Util.clickEvent(event);
        }
    }
}
