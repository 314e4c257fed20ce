/*
 * Reacts to drag-menu events on a ViewGridFolder. Flag 1 marks the menu action as pending, and
 * flag 2 marks it done before id picks the action. Id 21 turns off dropping and treats the book as
 * dropped outside the folder. Ids 22 and 23 both clear the drag state, reset the adapter's
 * selected position and end the drag.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class FolderMenuListener implements ShelfListeners.MenuActionListener {
    final ViewGridFolder folder;

    FolderMenuListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onMenuAction(int flag, int id, int extra) {
        switch (flag) {
            case 1:
                this.folder.menuActionDone = false;
                return;
            case 2:
                this.folder.menuActionDone = true;
                switch (id) {
                    case 21:
                        // dropEnabled is set false before onDropOutside runs, so that call already
                        // sees it off.
                        this.folder.dragView.dropEnabled = false;
                        this.folder.onDropOutside();
                        return;
                    case 22:
                        this.folder.clearDragState();
                        // The adapter is read again at this point. With BookFolderAdapter, -100
                        // matches no position, so no cell stays hidden on the next getView.
                        this.folder.selectAdapter = (ShelfListeners.SelectableAdapter) this.folder.getAdapter();
                        if (this.folder.selectAdapter != null) {
                            this.folder.selectAdapter.setSelectPosition(-100);
                        }
                        // Unlike id 23, id 22 also sets the dragged item's on-screen view back to
                        // visible before finishing.
                        BookImageFolderView v = (BookImageFolderView) this.folder.getChildAt(this.folder.dragPosition - this.folder.getFirstVisiblePosition());
                        if (v != null) {
                            v.setVisibility(View.VISIBLE);
                        }
                        this.folder.onDragFinish();
                        return;
                    case 23:
                        this.folder.clearDragState();
                        this.folder.selectAdapter = (ShelfListeners.SelectableAdapter) this.folder.getAdapter();
                        if (this.folder.selectAdapter != null) {
                            this.folder.selectAdapter.setSelectPosition(-100);
                        }
                        this.folder.onDragFinish();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
