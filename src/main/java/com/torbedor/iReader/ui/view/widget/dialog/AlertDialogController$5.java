package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class AlertDialogController$5
  implements DialogInterface.OnCancelListener
{
  final AlertDialogController controller;
  
  AlertDialogController$5(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.controller.footerListener != null) {
      this.controller.footerListener.onEvent(1, this.controller.paramObj);
    }
    APP.sendEmptyMessage(920008);
  }
}
