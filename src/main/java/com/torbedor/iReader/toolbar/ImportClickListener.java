/*
 * Click handler for the popup's import button. From the normal state it switches to selected,
 * disabling import and enabling local dir, then forwards the click to the popup's listener if one
 * is set.
 */
package com.torbedor.iReader.toolbar;

import android.view.View;

class ImportClickListener implements View.OnClickListener {
    final ToolBarPop pop;

    ImportClickListener(ToolBarPop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View view) {
        if (pop.isNormal()) {
            pop.state = ToolBarPop.FLAG_SELECTED;
            pop.updateButtons(false, true);
        }
        if (pop.listener != null) {
            pop.listener.onImportClick(view);
        }
    }
}
