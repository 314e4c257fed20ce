package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertDialogController$4
  implements DialogInterface.OnKeyListener
{
  final AlertDialogController controller;
  
  AlertDialogController$4(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return (this.controller.keyListener != null) && (this.controller.keyListener.onKey(paramDialogInterface, paramInt, paramKeyEvent));
  }
}
