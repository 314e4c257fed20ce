/*
 * Click handler for the local-dir button. It always resets the popup to the normal state, which
 * re-enables import and disables local dir, then forwards the click to any listener.
 */
package com.torbedor.iReader.toolbar;

import android.view.View;

class LocalDirClickListener implements View.OnClickListener {
    final ToolBarPop pop;

    LocalDirClickListener(ToolBarPop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View view) {
        pop.state = ToolBarPop.FLAG_NORMAL;
        pop.updateButtons(true, false);
        if (pop.listener != null) {
            pop.listener.onLocalDirClick(view);
        }
    }
}
