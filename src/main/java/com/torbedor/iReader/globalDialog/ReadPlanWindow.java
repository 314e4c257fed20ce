/*
 * Centered, 310 dp wide window for ReadPlanDialog that tells DialogManager to move on when
 * dismissed.
 */
package com.torbedor.iReader.globalDialog;

import android.content.Context;
import android.view.Gravity;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.BaseDialog;

/**
 * Description:阅读计划
 */
class ReadPlanWindow extends BaseDialog {

    final ReadPlanDialog readPlanDialog;

    ReadPlanWindow(ReadPlanDialog readPlanDialog,Context context) {
        super(context);
        this.readPlanDialog = readPlanDialog;
    }

    @Override
    protected int getDialogWidth() {
        return Util.dipToPixel(readPlanDialog.dialog.getContext(),310);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After a navigation, the next dialog waits 650 ms; otherwise it is tried right away.
        DialogManager.getInstance().remove(readPlanDialog, readPlanDialog.hasNavigated ? 650 : 0);
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

}
