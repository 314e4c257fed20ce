/*
 * On a tap, takes the tapped item from the list's FileListAdapter as the activity's current item
 * and remembers the list's first visible row under the current path. It then opens a directory
 * with openFolder or an image with openImage; other items only update that state.
 */
package com.torbedor.iReader.local.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filebrowser.FileListAdapter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * 本地图片页,item单击事件
 */
class LocalImageItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityLocalImage activity;

	LocalImageItemClickListener(ActivityLocalImage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.mCurrentItem = null;
		FileListAdapter adapter = (FileListAdapter) activity.mListView.getAdapter();
		activity.mCurrentItem = (LocalFileItem) adapter.getItem(position);
		// Saved before openFolder or openImage runs, so the offset is keyed by the path the list
		// was showing when tapped.
		activity.mScrollPositions.put(activity.mCurrentPath, activity.mListView.getFirstVisiblePosition());
		if (activity.mCurrentItem.isDirectory())// 是文件夹
			activity.openFolder();
		else if (activity.mCurrentItem.isImage()) {// 是图片
			String mPath = activity.mCurrentItem.file.getAbsolutePath();
			activity.openImage(mPath, activity.mImageRequest, false);
		}
	}
}
