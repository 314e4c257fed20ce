/*
 * Cleans up when the full search window closes. The navigation bar is closed after any window
 * closes, not only search.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadSearch;

class SearchWindowStatusListener implements ListenerWindowStatus{
    final WindowReadSearch searchWindow;
    final BookBrowserFragment fragment;
    SearchWindowStatusListener(BookBrowserFragment fragment,WindowReadSearch windowSearch){
        this.fragment=fragment;
        searchWindow=windowSearch;
    }
    @Override
    public void onOpened(int id) {

    }

    @Override
    public void onClosed(int id) {
        // Only the search window's own close exits the searcher and hides the keyboard; exceptions
        // there are logged so the bar still closes.
        if (id == searchWindow.getId()) {
            try {
                if (fragment.mSearcher != null) {
                    fragment.mSearcher.exit();
                }
                searchWindow.hideInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
    }
}
