/*
 * Passes list item clicks to the dialog's itemClickListener, adding the dialog as the first
 * argument; itemClickListener must be set before the adapter view reports a click.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class ZYDialogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ZYDialog dialog;
  
  ZYDialogItemClickListener(ZYDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.dialog.itemClickListener.onItemClick(this.dialog, parent, view, position, id);
  }
}
