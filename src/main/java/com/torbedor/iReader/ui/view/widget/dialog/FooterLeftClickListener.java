/*
 * On a click of the left footer view, calls the footer listener with event 12 and the paramObj
 * captured at construction; the listener must be non-null.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

final class FooterLeftClickListener
  implements View.OnClickListener
{
  final IDefaultFooterListener listener;
  final Object paramObj;
  
  FooterLeftClickListener(IDefaultFooterListener listener, Object paramObj)
  {
    this.listener = listener;
    this.paramObj = paramObj;
  }
  
  public void onClick(View view)
  {
    this.listener.onEvent(12, this.paramObj);
  }
}
