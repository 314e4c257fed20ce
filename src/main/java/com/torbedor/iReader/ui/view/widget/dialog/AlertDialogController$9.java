package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogController$9
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  
  AlertDialogController$9(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.controller.notifyEvent(12, this.controller.paramObj);
  }
}
