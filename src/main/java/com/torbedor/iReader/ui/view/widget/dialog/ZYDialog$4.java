package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;

class ZYDialog$4
  implements AdapterView.OnItemClickListener
{
  final ZYDialog dialog;
  
  ZYDialog$4(ZYDialog paramZYDialog)
  {
    this.dialog = paramZYDialog;
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.dialog.itemClickListener.onItemClick(this.dialog, paramAdapterView, paramView, paramInt, paramLong);
  }
}
