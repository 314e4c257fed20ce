package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

class ZYDialogClickListener
  implements View.OnClickListener
{
  final ZYDialog dialog;
  
  ZYDialogClickListener(ZYDialog paramZYDialog)
  {
    this.dialog = paramZYDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.clickListener.onClick(this.dialog, paramView);
  }
}
