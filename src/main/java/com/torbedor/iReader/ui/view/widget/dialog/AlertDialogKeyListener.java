package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final AlertDialogController controller;
  
  AlertDialogKeyListener(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return (this.controller.keyListener != null) && (this.controller.keyListener.onKey(paramDialogInterface, paramInt, paramKeyEvent));
  }
}
