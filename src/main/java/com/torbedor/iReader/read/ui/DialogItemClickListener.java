/*
 * Handles a tap in the list dialog by updating its view and opening the idea dialog for that
 * position.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class DialogItemClickListener implements OnZYItemClickListener {
    final BookBrowserFragment fragment;
    DialogItemClickListener( final BookBrowserFragment bodyFragment){
        fragment = bodyFragment;
    }
    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        fragment.mListDialogHelper.updateView(position);
        // An existing highlight supplies its stored summary; otherwise the text is read live from
        // the layout core's current highlight.
        if (fragment.bookHighLight != null) {
            fragment.showIdeaDialog(position, fragment.bookHighLight.summary);
        } else {
            String highLightText = fragment.layoutCore.getHighlightContent(-1, 0);
            fragment.showIdeaDialog(position, highLightText);
        }
    }
}
