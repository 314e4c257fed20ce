/*
 * When the dialog appears, colours its buttons from two common colour resources and makes the
 * positive button's text bold. It then applies the controller's screen and night adjustments to
 * the same dialog.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.widget.Button;

import com.torbedor.read.school.R;

class NetDialogShowListener
  implements DialogInterface.OnShowListener
{
  final AlertDialogController controller;
  
  NetDialogShowListener(AlertDialogController controller)
  {
    this.controller = controller;
  }
  
  public void onShow(DialogInterface dialog)
  {
    AlertDialogController.buildButtonColor(this.controller.dialog, R.color.color_common_text_accent, R.color.color_common_text_secondary, false);
    Button positiveButton = this.controller.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    // getButton returns null when the dialog has no positive button, and then the bold step is
    // skipped.
    if (positiveButton != null) {
      positiveButton.getPaint().setFakeBoldText(true);
    }
    AlertDialogController.buildAlertScreen(this.controller.dialog);
    AlertDialogController.buildAlertNight(this.controller.dialog);
  }
}
