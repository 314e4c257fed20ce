package com.torbedor.iReader.View.box;

import android.view.View;

import com.android.internal.util.Predicate;

class AliquotLinearClickListener implements View.OnClickListener {
    final AliquotLinearLayout_EX owner;

    AliquotLinearClickListener(AliquotLinearLayout_EX r) {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Only notifies and never changes the selection itself. The tag must be an AliquotViewTag.
        if (owner.listener != null) {
            owner.listener.onAliquotViewSelected(view, (AliquotViewData.AliquotViewTag) view.getTag());
        }

    }
}
