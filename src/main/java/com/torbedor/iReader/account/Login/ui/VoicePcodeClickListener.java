/*
 * Voice-code click handler. An invalid phone only shows a toast. Otherwise it creates the owner's
 * dialog on first use, attaches a new VoiceDialogFooterListener and shows the voice-code
 * confirmation dialog.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

class VoicePcodeClickListener implements View.OnClickListener {

    final LoginViewPcode owner;

    VoicePcodeClickListener(LoginViewPcode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.isPhoneValid()) {
            APP.showToast("请输入正确手机号码");
            return;
        }
        // The dialog is kept on the owner so later clicks reuse the same instance.
        if (owner.voiceDialog == null) {
            owner.voiceDialog = new AlertDialogController();
        }
        owner.voiceDialog.setListenerResult(new VoiceDialogFooterListener(this));
        owner.voiceDialog.showDialog(owner.getContext(), "语音验证码将以电话形式通知到您，请注意接听", "语音验证码");
    }
}
