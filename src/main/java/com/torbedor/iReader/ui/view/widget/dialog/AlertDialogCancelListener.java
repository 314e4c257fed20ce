/*
 * Passes a dialog cancel to the controller's footer listener as event 1 with the controller's
 * paramObj, then posts message 920008 through APP.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

import com.torbedor.iReader.app.APP;

class AlertDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final AlertDialogController controller;
  
  AlertDialogCancelListener(AlertDialogController controller)
  {
    this.controller = controller;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    // With no footer listener set, the cancel still posts the message below.
    if (this.controller.footerListener != null) {
      this.controller.footerListener.onEvent(1, this.controller.paramObj);
    }
    APP.sendEmptyMessage(920008);
  }
}
