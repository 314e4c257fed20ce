/*
 * Shows the VIP book purchase dialog and logs that it was seen. It inflates the layout, centers
 * its margins, sets a listener that orders chapters on confirm, and shows the dialog with cancel
 * and buy buttons through the host activity's alert controller. Last, it sends an exposure event
 * with the presenter's page name and key.
 */
package com.torbedor.iReader.read.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

import vip.VipBuyCallback;

class ShowVipBuyDialogTask implements Runnable {
    
    final BookBrowserFragment fragment;
    final VipBuyCallback buyInfo;

    ShowVipBuyDialogTask(BookBrowserFragment fragment, VipBuyCallback buyInfo) {
        this.fragment = fragment;
        this.buyInfo = buyInfo;
    }

    @Override
    public void run() {
        // The host activity must be an ActivityBase, or this cast throws.
        AlertDialogController controller = ((ActivityBase) fragment.getActivity()).getAlertDialogController();
        ViewGroup view = (ViewGroup) LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.alert_vip_buy, null);
        Util.applyAlertDialogCenterMargin(view);
        // The listener is set before showDialog, so the first button press already reaches it.
        controller.setListenerResult(new VipBuyDialogListener(this));
        controller.showDialog(fragment.getActivity(), view, fragment.getString(R.string.vip_buy_title), fragment.getString(R.string.cancel),
                fragment.getString(R.string.vip_buy_yes), true);

        EventMapData event = new EventMapData();
        event.page_type = "reading";
        event.page_name = fragment.mPresenter.getPageName();
        event.page_key = fragment.mPresenter.getPageKey();
        event.cli_res_type = "expose";
        event.block_type = "window";
        event.block_name = "vip购买书籍弹窗";
        Util.showEvent(event);
    }
}
