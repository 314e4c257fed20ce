package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class ZYDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final ZYDialog dialog;
  final DialogInterface.OnDismissListener listener;
  
  ZYDialogDismissListener(ZYDialog paramZYDialog, DialogInterface.OnDismissListener paramOnDismissListener)
  {
    this.dialog = paramZYDialog;
    this.listener = paramOnDismissListener;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    if (this.listener != null) {
      this.listener.onDismiss(paramDialogInterface);
    }
    APP.sendEmptyMessage(920008);
  }
}
