/*
 * Jumps the index list to the section whose label was picked in the popup, then closes the popup.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FileIndexPopupAdapter;

/**
 * 本地书籍页面 - 菜单项点击
 */
class LocalBookPopupItemClickListener implements AdapterView.OnItemClickListener {

    final LocalBookMenuCallback menuCallback;

    LocalBookPopupItemClickListener(LocalBookMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter and the target position are read before dismiss, because dismissing may lead
        // LocalBookPopupDismissListener to set localFileSelector to null.
        FileIndexPopupAdapter adapter = menuCallback.fragment.localFileSelector.getAdapter();

        // Assumes each popup item is a String label.
        int pos = adapter.getPositionForLabel((String) adapter.getItem(i));

        menuCallback.fragment.localFileSelector.dismiss();
        menuCallback.fragment.listView_indexlist.setSelection(pos);
    }
}
