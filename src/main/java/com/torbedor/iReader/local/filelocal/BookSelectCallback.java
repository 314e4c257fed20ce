/*
 * Applies a rename to the local tab. The fragment renames the file at the item's absolute path
 * only when the item and its file are non-null, but the adapter, when present, is updated with the
 * string even for a null item.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

class BookSelectCallback implements LocalBookService.OnItemSelectedListener {
    final LocalBookFragment fragment;

    BookSelectCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    @Override
    public void onItemSelected(LocalFileItem localFileItem, String str) {
        if (!(localFileItem == null || localFileItem.file == null)) {
            fragment.renameLocalBook(localFileItem.file.getAbsolutePath(), str);
        }
        if (fragment.localFileAdapter != null) {
            fragment.localFileAdapter.setItemFile(localFileItem, str);
        }
    }
}
