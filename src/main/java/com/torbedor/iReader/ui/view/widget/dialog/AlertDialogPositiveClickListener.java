package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogPositiveClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  final boolean isBallBtnLeft;
  
  AlertDialogPositiveClickListener(AlertDialogController paramAlertDialogController, boolean paramBoolean)
  {
    this.controller = paramAlertDialogController;
    this.isBallBtnLeft = paramBoolean;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.controller.notifyEvent(this.isBallBtnLeft ? 13 : 11, this.controller.paramObj);
  }
}
