package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press in the folder list picks the item whose context menu then opens.
 */
class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final LocalBookFragment fragment;

    LocalItemLongClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.currentLocalBook = fragment.localFileAdapter.getItemAt(position);
        return false;
    }
}
