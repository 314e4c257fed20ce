/*
 * Final exit step: detaches the panel view from its parent and clears the panel field, so the next
 * show inflates a new panel.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.ViewGroup;
import android.view.ViewParent;

class RemovePanelRunnable implements Runnable {
    RemovePanelRunnable(HideAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.panel.createPanel != null) {
            ViewParent parent = owner.owner.panel.createPanel.getParent();
            // A panel that is already detached is left as is, and the field is then not cleared.
            if (parent != null) {
                ((ViewGroup) parent).removeView(owner.owner.panel.createPanel);
                owner.owner.panel.createPanel = null;
            }
        }
    }

    final HideAnimationListener owner;
}
