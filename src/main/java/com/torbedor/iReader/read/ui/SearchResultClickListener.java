/*
 * Handles a tap on a search result by closing the search window and jumping the book to that hit.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.ui.window.WindowReadSearch;

class SearchResultClickListener implements AdapterView.OnItemClickListener{
     final WindowReadSearch searchWindow;
     final BookBrowserFragment fragment;
     SearchResultClickListener(BookBrowserFragment f,WindowReadSearch windowSearch){
         this.fragment=f;
         this.searchWindow=windowSearch;
     }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchWindow.hideInput();
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
        // The searcher is exited before the window is dismissed, but this position handling is
        // reused below.
        if (fragment.mSearcher != null) {
            fragment.mSearcher.exit();
        }
        fragment.mControl.dissmiss(searchWindow.getId());
        SearchItem item = searchWindow.mSearchBaseAdapter.getItem(position);
        // With a valid item, the position is recorded, the keywords are highlighted and the reader
        // jumps; the quick window then offers next and previous.
        if (item != null) {
            fragment.mSearcher.setSelectPosition(position);
            fragment.layoutCore.enterSearchHighlight(fragment.mSearcher.getSearchKeywords());
            fragment.book.jumpToPosition(item.mSearchPositionS);
            fragment.showQuickWindow();
        }
    }
}
