/*
 * Wraps an optional cancel listener. On cancel it calls that listener when it is present, then
 * posts message 920008 in either case, the same code the other dialog listeners send.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class ZYDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final ZYDialog dialog;
  final DialogInterface.OnCancelListener listener;
  
  ZYDialogCancelListener(ZYDialog dialog, DialogInterface.OnCancelListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  public void onCancel(DialogInterface dialogInterface)
  {
    if (this.listener != null) {
      this.listener.onCancel(dialogInterface);
    }
    APP.sendEmptyMessage(920008);
  }
}
