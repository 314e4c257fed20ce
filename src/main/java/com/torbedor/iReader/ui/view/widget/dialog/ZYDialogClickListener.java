/*
 * Forwards a view click to the dialog's clickListener along with the dialog itself; clickListener
 * must be set before any click arrives.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

class ZYDialogClickListener
  implements View.OnClickListener
{
  final ZYDialog dialog;
  
  ZYDialogClickListener(ZYDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.dialog.clickListener.onClick(this.dialog, view);
  }
}
