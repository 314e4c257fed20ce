/*
 * Reacts to the send-code confirmation dialog. On event 11, unless Util.inQuickClick(200L) reports
 * a repeat click, it shows a progress dialog and asks the fragment's sender for a code to the
 * phone found by the account query.
 */
package com.torbedor.iReader.login.fragment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class SendCodeDialogListener implements IDefaultFooterListener {
    final InputStudentCodeFragment fragment;

    SendCodeDialogListener(InputStudentCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object arg) {
        if (what == 11) {
            if (Util.inQuickClick(200L))
                return;

            APP.showProgressDialog("正在发送验证码");
            // The progress dialog shown here is hidden in
            // InputStudentCodeFragment.onVerifyCodeSent.
            fragment.presenter.sendVerifyCode(fragment.phone, 0, "6");
        }
    }
}
