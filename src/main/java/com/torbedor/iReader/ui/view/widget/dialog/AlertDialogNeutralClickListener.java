package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogNeutralClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  
  AlertDialogNeutralClickListener(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.controller.notifyEvent(12, this.controller.paramObj);
  }
}
