/*
 * Handles the get-code click by requesting a type 0 code for getPhoneNumber's value. It then
 * disables the get-code view, hides the phone clear icon, moves focus to pwdInput and records a
 * behavior event.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class GetPcodeClickListener implements View.OnClickListener {

    final LoginViewPcode owner;

    GetPcodeClickListener(LoginViewPcode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.pcodeListener != null) {
            // Set before the request so PcodeTextWatcher stops changing button states while the
            // code is being sent.
            owner.pcodeSending = true;
            owner.pcodeListener.onPcodeRequest(owner.getPhoneNumber(), 0);
        }
        owner.getPcodeView.setEnabled(false);
        owner.phoneInput.setClearVisible(false);
        owner.pwdInput.requestFocus();
        BEvent.event("FeatureCode.Unreach");
    }
}
