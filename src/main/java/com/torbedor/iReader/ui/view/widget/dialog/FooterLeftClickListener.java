package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

final class FooterLeftClickListener
  implements View.OnClickListener
{
  final IDefaultFooterListener listener;
  final Object paramObj;
  
  FooterLeftClickListener(IDefaultFooterListener paramIDefaultFooterListener, Object paramObject)
  {
    this.listener = paramIDefaultFooterListener;
    this.paramObj = paramObject;
  }
  
  public void onClick(View paramView)
  {
    this.listener.onEvent(12, this.paramObj);
  }
}
