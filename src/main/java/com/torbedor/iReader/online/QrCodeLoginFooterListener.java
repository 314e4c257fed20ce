/*
 * Responds to dialog footer events. Event 11 starts LoginActivity from the current activity,
 * marked as launched by QR code, with a bottom slide-in animation. Event 1 and every other type do
 * nothing.
 */
package com.torbedor.iReader.online;

import android.content.Intent;

import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class QrCodeLoginFooterListener implements IDefaultFooterListener {
    final JavascriptAction action;

    QrCodeLoginFooterListener(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void onEvent(int eventType, Object data) {
        if(1 != eventType) {
            if(11 == eventType) {
                Intent intent = new Intent(APP.getCurrActivity(), LoginActivity.class);
                intent.putExtra("LauncherBy", LaunchSource.QRCode);
                // Request code 28672 identifies this launch when its result comes back to the
                // current activity's onActivityResult.
                APP.getCurrActivity().startActivityForResult(intent, 28672);
                Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
            }
        }
    }
}
