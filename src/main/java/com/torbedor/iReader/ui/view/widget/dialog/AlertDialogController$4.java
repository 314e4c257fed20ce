package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.internal.util.Predicate;

class AlertDialogController$4
  implements DialogInterface.OnKeyListener
{
  final AlertDialogController controller;
  
  AlertDialogController$4(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return (this.controller.keyListener != null) && (this.controller.keyListener.onKey(paramDialogInterface, paramInt, paramKeyEvent));
  }
}
