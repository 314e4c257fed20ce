/*
 * When text in the tagging popup is clicked, first dismisses popup window 900000002, then opens
 * the clicked text through the fragment's URL router for the current book.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.HighLine.TaggingViewExtended;

class NoteInputListener implements TaggingViewExtended.OnTextClickListener {
    final BookBrowserFragment fragment;

    NoteInputListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextClick(String inputText) {
        fragment.mControl.dissmiss(900000002);
        fragment.bookUrlRouter.open(fragment.getActivity(), fragment.book, inputText);
    }
}
