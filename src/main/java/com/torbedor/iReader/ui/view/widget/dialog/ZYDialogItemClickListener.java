package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class ZYDialogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ZYDialog dialog;
  
  ZYDialogItemClickListener(ZYDialog paramZYDialog)
  {
    this.dialog = paramZYDialog;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.dialog.itemClickListener.onItemClick(this.dialog, paramAdapterView, paramView, paramInt, paramLong);
  }
}
