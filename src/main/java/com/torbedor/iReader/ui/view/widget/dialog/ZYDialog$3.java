package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class ZYDialog$3
  implements View.OnClickListener
{
  final ZYDialog dialog;
  
  ZYDialog$3(ZYDialog paramZYDialog)
  {
    this.dialog = paramZYDialog;
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  public void onClick(View paramView)
  {
    this.dialog.clickListener.onClick(this.dialog, paramView);
  }
}
