/*
 * Wraps an optional dismiss listener. It calls that listener first when it is non-null, then posts
 * message 920008 through APP, so the message goes out even when no listener is set.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class ZYDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final ZYDialog dialog;
  final DialogInterface.OnDismissListener listener;
  
  ZYDialogDismissListener(ZYDialog dialog, DialogInterface.OnDismissListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  public void onDismiss(DialogInterface dialogInterface)
  {
    if (this.listener != null) {
      this.listener.onDismiss(dialogInterface);
    }
    APP.sendEmptyMessage(920008);
  }
}
