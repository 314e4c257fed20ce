package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogNegativeClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  final boolean isBallBtnLeft;
  
  AlertDialogNegativeClickListener(AlertDialogController paramAlertDialogController, boolean paramBoolean)
  {
    this.controller = paramAlertDialogController;
    this.isBallBtnLeft = paramBoolean;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.controller.notifyEvent(this.isBallBtnLeft ? 11 : 12, this.controller.paramObj);
  }
}
