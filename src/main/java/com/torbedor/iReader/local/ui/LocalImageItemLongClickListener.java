/*
 * On a long press, stores the pressed item as the activity's current item and opens the list's
 * context menu only when that item is an image.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filebrowser.FileListAdapter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

class LocalImageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityLocalImage activity;

	LocalImageItemLongClickListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		FileListAdapter adapter = (FileListAdapter) activity.mListView.getAdapter();
		activity.mCurrentItem = (LocalFileItem) adapter.getItem(position);
		// True consumes the long press; for non-images false leaves it unhandled, though
		// mCurrentItem has already been replaced.
		if (activity.mCurrentItem.isImage()) {
			activity.openContextMenu(activity.mListView);
			return true;
		}
		return false;
	}
}
