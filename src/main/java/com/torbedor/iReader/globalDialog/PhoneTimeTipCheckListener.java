/*
 * Saves the tip's never-show checkbox state to preferences and reports a prompt_no click on every
 * change.
 */
package com.torbedor.iReader.globalDialog;

import android.widget.CompoundButton;

import com.torbedor.iReader.DB.SPHelperTemp;

class PhoneTimeTipCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhoneTimeTipDialog owner;

    PhoneTimeTipCheckListener(PhoneTimeTipDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stores b itself, so unchecking clears the flag again.
        SPHelperTemp.getInstance().setBoolean(PhoneTimeTipDialog.NEVER_TIP_KEY, b);
        PhoneTimeTipDialog.reportClick("prompt_no");
    }
}
