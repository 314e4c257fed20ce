/*
 * When the grid reports its items cleared, sets bookGrid's listener to null, so no further events
 * arrive until a listener is set again.
 */
package com.torbedor.iReader.bookshelf.ui;

class GridClearedListener implements ViewGridBookShelf.GridListener {
    final BookShelfFragment fragment;

    GridClearedListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf.GridListener
    public void onItemsCleared() {
        this.fragment.bookGrid.setGridListener((ViewGridBookShelf.GridListener) null);
    }
}
