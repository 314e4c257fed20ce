/*
 * Turns a positive button click into a controller event with paramObj: 13 when isBallBtnLeft is
 * true, otherwise 11, the code the negative listener sends in the true case.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

class AlertDialogPositiveClickListener
  implements DialogInterface.OnClickListener
{
  final AlertDialogController controller;
  final boolean isBallBtnLeft;
  
  AlertDialogPositiveClickListener(AlertDialogController controller, boolean isBallBtnLeft)
  {
    this.controller = controller;
    this.isBallBtnLeft = isBallBtnLeft;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.controller.notifyEvent(this.isBallBtnLeft ? 13 : 11, this.controller.paramObj);
  }
}
