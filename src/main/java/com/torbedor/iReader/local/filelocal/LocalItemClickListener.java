package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import localbook.LocalBookItem;

/**
 * A tap in the folder list: a folder (or storage root) is entered, a document is opened.
 */
class LocalItemClickListener implements AdapterView.OnItemClickListener {

    final LocalBookFragment fragment;

    LocalItemClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideSearchKeyboard();
        LocalFileItem item = fragment.localFileAdapter.getItemAt(position);
        if (item == null || item.isLabel()) {
            return;
        }
        if (item.isDirectory()) {
            if (fragment.currentPathState.isRoot) {
                fragment.rootPath = item.getPath();
            }
            fragment.currentPathState.path = item.getPath();
            fragment.currentPathState.relativePath = LocalPathUtil.getRelativePath(fragment.rootPath, item.getPath());
            fragment.currentPathState.isRoot = false;
            fragment.enterCurrentDir(true);
            return;
        }
        fragment.currentLocalBook = item;
        if (item.isSpecialFile()) {
            LocalBookService.getInstance().openSpecialFile(fragment.getActivity(), item.getPath());
        } else {
            fragment.pendingLocalRefresh = true;
            fragment.openBookItem(new LocalBookItem(item.getPath()));
        }
    }
}
