/*
 * Fixed-size, centered window for ReadPlanFinishDialog that tells DialogManager, with no delay, to
 * move on when dismissed.
 */
package com.torbedor.iReader.globalDialog;

import android.content.Context;
import android.view.Gravity;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.BaseDialog;

/**
 * Description:阅读计划完成弹窗
 */
class ReadPlanFinishWindow extends BaseDialog {
    final ReadPlanFinishDialog finishDialog;

    ReadPlanFinishWindow(ReadPlanFinishDialog finishDialog,Context context, int themeResId) {
        super(context, themeResId);
        this.finishDialog = finishDialog;
    }

    @Override
    public int getDialogHeight() {
        // The window is 284 dp tall and 310 dp wide, converted through the context of
        // finishDialog.dialog. That field is assigned by showDialog once this constructor returns.
        return Util.dipToPixel(finishDialog.dialog.getContext(), 284);
    }

    @Override
    protected int getDialogWidth() {
        return  Util.dipToPixel(finishDialog.dialog.getContext(),310);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().remove(finishDialog);
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }
}
