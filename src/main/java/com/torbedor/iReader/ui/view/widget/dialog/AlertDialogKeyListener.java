/*
 * Routes dialog key events to the controller's keyListener. A key counts as handled only when that
 * listener exists and returns true; otherwise it returns false and the dialog handles the key
 * itself.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final AlertDialogController controller;
  
  AlertDialogKeyListener(AlertDialogController controller)
  {
    this.controller = controller;
  }
  
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return (this.controller.keyListener != null) && (this.controller.keyListener.onKey(dialog, keyCode, event));
  }
}
