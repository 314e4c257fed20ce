/*
 * Sends event 12 with the controller's paramObj to notifyEvent on every neutral button click,
 * whatever the which argument is.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogNeutralClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  
  AlertDialogNeutralClickListener(AlertDialogController controller)
  {
    this.controller = controller;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.controller.notifyEvent(12, this.controller.paramObj);
  }
}
