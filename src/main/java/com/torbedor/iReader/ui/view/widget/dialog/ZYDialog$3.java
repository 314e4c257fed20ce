package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

class ZYDialog$3
  implements View.OnClickListener
{
  final ZYDialog dialog;
  
  ZYDialog$3(ZYDialog paramZYDialog)
  {
    this.dialog = paramZYDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.clickListener.onClick(this.dialog, paramView);
  }
}
