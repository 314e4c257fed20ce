/*
 * Turns a negative button click into a controller event with the controller's paramObj, choosing
 * the event code from the isBallBtnLeft flag.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogNegativeClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  final boolean isBallBtnLeft;
  
  AlertDialogNegativeClickListener(AlertDialogController controller, boolean isBallBtnLeft)
  {
    this.controller = controller;
    this.isBallBtnLeft = isBallBtnLeft;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // With isBallBtnLeft true this sends 11; with it false it sends 12, the code the neutral
    // listener always sends.
    this.controller.notifyEvent(this.isBallBtnLeft ? 11 : 12, this.controller.paramObj);
  }
}
