/*
 * On dismiss, hands the dialog and the controller's paramObj to its dismiss listener if one is
 * set, then posts message 920008. If the read config enables immersive display and the device
 * supports it, it also asks the current activity to restore immersive mode, but only when that
 * activity is a CartoonActivity.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.ui.CartoonActivity;
import com.torbedor.iReader.read.Config.ConfigMgr;

class AlertDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final AlertDialogController controller;
  
  AlertDialogDismissListener(AlertDialogController controller)
  {
    this.controller = controller;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    if (this.controller.dismissListener != null) {
      this.controller.dismissListener.onDismiss(dialog, this.controller.paramObj);
    }
    APP.sendEmptyMessage(920008);
    boolean enableShowImmersive = ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive;
    if (enableShowImmersive && DeviceInfor.isCanImmersive(IreaderApplication.getInstance()))
    {
      // Any other current activity is left as it is, so only a CartoonActivity gets its immersive
      // state back here.
      if (APP.getCurrActivity() instanceof CartoonActivity)
      {
        ((CartoonActivity)APP.getCurrActivity()).restoreImmersive();
      }
    }
  }
}
