package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

final class FooterRightClickListener
  implements View.OnClickListener
{
  final IDefaultFooterListener listener;
  final Object paramObj;
  
  FooterRightClickListener(IDefaultFooterListener paramIDefaultFooterListener, Object paramObject)
  {
    this.listener = paramIDefaultFooterListener;
    this.paramObj = paramObject;
  }
  
  public void onClick(View paramView)
  {
    this.listener.onEvent(11, this.paramObj);
  }
}
