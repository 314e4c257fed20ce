/*
 * Handles the quick search bar's buttons; a null view is treated as a request to close the bar.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.read.school.R;

class QuickWindowClickListener implements View.OnClickListener{
    final WindowReadQuick quickWindow;
    final BookBrowserFragment fragment;
    QuickWindowClickListener(BookBrowserFragment fragment,WindowReadQuick quickWindow){
        this.fragment = fragment;
        this.quickWindow = quickWindow;
    }
    @Override
    public void onClick(View v) {
        if (null == v) {
            quickWindow.close();
        } else {
            final int id = v.getId();
            // The quick-search button swaps the bar for the full search window.
            if (R.id.search_quick == id) {
                quickWindow.close();
                fragment.showSearchWindow();
            } else if (R.id.search_next == id) {
                // Paging requires an active searcher; without one the taps do nothing.
                if (fragment.mSearcher != null) {
                    fragment.mSearcher.gotoNextPage();
                }
            } else if (R.id.search_prev == id) {
                if (fragment.mSearcher != null) {
                    fragment.mSearcher.gotoPrevPage();
                }
            }
        }
    }
}
