/*
 * Contract that DialogManager uses to rank, filter and show each queued dialog.
 */
package com.torbedor.iReader.globalDialog;

public interface ICustomDialog {
    boolean showDialog();
    boolean canShow();
    boolean isShowing();
    int getPriority();
}
