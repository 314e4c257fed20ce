/*
 * Shows the user's cloud notebooks in a list. onCreate inflates and themes the layout, then
 * loadNoteBooks shows a progress dialog, installs a fresh adapter and schedules the load task;
 * loaded data comes back through showNoteBooks, which posts an update runnable to the handler.
 * Tapping a notebook goes through openNoteBookList, which saves the scroll position and launches a
 * plugin page. When that page returns result code 5, onActivityResult updates that notebook in the
 * adapter and restores the scroll position.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cloud3.vo.CloudNote;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import bo.NoteBookRequest;

public class ActivityMyCloudNoteList extends ActivityBase {
	private View contentView;
	ListView noteListView;
	LinearLayout emptyView;
	private View topShadowView;
	NoteBookAdapter noteBookAdapter;
	NoteBookRequest noteBookRequest;
	/**
	 * Created once per activity and holds a reference to it; loadNoteBooks posts it with a delay.
	 */
	private Runnable loadNoteBooksTask = new NoteListLoadRunnable(this);
	/**
	 * Written by openNoteBookList just before the plugin page opens and read back in
	 * onActivityResult, so the list returns to where the user left it.
	 */
	private int firstVisiblePosition;

	public ActivityMyCloudNoteList() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = View.inflate(this, R.layout.cloud_my_note_book, null);
		setContentView(contentView);
		noteListView = (ListView) contentView.findViewById(R.id.cloudNoteBookList);
		emptyView = (LinearLayout) contentView.findViewById(R.id.mynoteNull);
		topShadowView = contentView.findViewById(R.id.top_shadow_view);
		topShadowView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(R.drawable.cloud_slid_bar_layer));
		topShadowView.getLayoutParams().height = ThemeManager.getInstance().getDimensionPixelSize(R.dimen.theme_shadow_up_height);
		APP.setPauseOnScrollListener(noteListView);
		loadNoteBooks();

		BEvent.event("uc01");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 5 with a non-null Intent is handled. The notebook comes back under the
		// "NoteBook" key, the same key openNoteBookList puts it under.
		if (resultCode == 5 && data != null) {
			CloudNote note = (CloudNote)data.getSerializableExtra("NoteBook");
			noteBookAdapter.updateNoteBook(note);
			noteBookAdapter.notifyDataSetChanged();
			noteListView.setSelection(firstVisiblePosition);
			// When the last notebook is gone from the adapter, an update with a null list is
			// posted through showNoteBooks.
			if (0 == noteBookAdapter.getCount()) {
				showNoteBooks(null);
			}
		}
	}
	
	/**
	 * 载入笔记本列表
	 */
	private void loadNoteBooks() {
		APP.showProgressDialog(getString(R.string.cloud_load_my_notebook), new LoadCancelListener(this), null);
		noteBookAdapter = new NoteBookAdapter(getApplicationContext());
		noteListView.setAdapter(noteBookAdapter);
		noteBookAdapter.setNoteListener(new NoteListListener(this));
		// The load runs 800 ms later on the handler. By then the progress dialog is up and the
		// adapter and its listener are in place.
		getHandler().postDelayed(loadNoteBooksTask, 800L);
		onThemeChanged(true);
	}

	/**
	 * 打开在线笔记本列表页
	 */
	void openNoteBookList(CloudNote noteBook) {
		// The position is saved before leaving so onActivityResult can restore it with
		// setSelection.
		firstVisiblePosition = noteListView.getFirstVisiblePosition();
		Bundle bundle = new Bundle();
		bundle.putSerializable("NoteBook", noteBook);
		DynamicPluginLauncher.launchPlugin(this, DynamicPluginLauncher.getPluginClassName("BookNoteListFragment"), bundle, 5,
				false);
		Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
		
	}

	/**
	 * 显示笔记本数据
	 */
	void showNoteBooks(ArrayList<CloudNote> books) {
		// Posting moves the update onto the handler's thread, so this can be called from wherever
		// the load finishes.
		getHandler().post(new NoteListUpdateRunnable(this, books));
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.high_line_note);
	}
}
