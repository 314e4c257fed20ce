/*
 * Forwards a click to the owning AliquotLinearLayout_EX's listener, along with the view's
 * AliquotViewData.AliquotViewTag. It changes no selection state itself.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class AliquotLinearClickListener implements View.OnClickListener {
    final AliquotLinearLayout_EX owner;

    AliquotLinearClickListener(AliquotLinearLayout_EX r) {
        owner = r;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAliquotViewSelected(view, (AliquotViewData.AliquotViewTag) view.getTag());
        }

    }
}
