package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class ZYDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final ZYDialog dialog;
  final DialogInterface.OnCancelListener listener;
  
  ZYDialogCancelListener(ZYDialog paramZYDialog, DialogInterface.OnCancelListener paramOnCancelListener)
  {
    this.dialog = paramZYDialog;
    this.listener = paramOnCancelListener;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.listener != null) {
      this.listener.onCancel(paramDialogInterface);
    }
    APP.sendEmptyMessage(920008);
  }
}
