package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.widget.Button;

import com.torbedor.read.school.R;

class NetDialogShowListener
  implements DialogInterface.OnShowListener
{
  final AlertDialogController controller;
  
  NetDialogShowListener(AlertDialogController paramAlertDialogController)
  {
    this.controller = paramAlertDialogController;
  }
  
  public void onShow(DialogInterface paramDialogInterface)
  {
    AlertDialogController.buildButtonColor(this.controller.dialog, R.color.color_common_text_accent, R.color.color_common_text_secondary, false);
    Button localButton = this.controller.dialog.getButton(-1);
    if (localButton != null) {
      localButton.getPaint().setFakeBoldText(true);
    }
    AlertDialogController.buildAlertScreen(this.controller.dialog);
    AlertDialogController.buildAlertNight(this.controller.dialog);
  }
}
