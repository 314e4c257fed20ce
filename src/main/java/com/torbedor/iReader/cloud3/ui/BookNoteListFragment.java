/*
 * Lists one book's highlights and notes, with CloudBookPresenter supplying data through
 * setNoteData. A remark edited elsewhere comes back as either an activity result or a fragment
 * result. Both go to handleRemarkResult, which updates the selected row, stores the change in the
 * database or highlight cache, then syncs it. Deletion posts a runnable, and the slide helpers
 * animate rows out and report through end listeners. Any toolbar menu item opens an export dialog
 * whose two choices write a UTF-8 text file or share the same text built by buildNoteText.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.NoteAdapterListener;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.NoteBean;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.read.school.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cloudsync.BookMarkSyncer;
import highlight.BookHighLightCache;

/**
 * 书籍笔记列表
 */
public class BookNoteListFragment extends BaseFragment<CloudBookPresenter> {
	protected View rootView;
	ListView listView;
	NoteAdapter noteAdapter;
	/**
	 * Index into noteAdapter of the item being edited. handleRemarkResult reads it, so it must be
	 * set before the editor returns.
	 */
	int selectedPosition; //选中的划线
	private ListDialogHelper mListDialogHelper;
	public static final String PAGE_TYPE_KEY = "page_type";
	public static final String PAGE_NAME_KEY = "page_name";
	public static final String PAGE_KEY_KEY = "page_key";
	public static final String NOTE_LIST_KEY = "note_list";
	public static final String CLI_RES_TYPE_KEY = "cli_res_type";
	public static final String CLI_RES_ID_KEY = "cli_res_id";
	public static final String OPEN_ACTION = "open";
	public static final String BOOK_ACTION = "bk"; // 书籍
	public static final String DELETE_ACTION = "delete";
	public static final String EDIT_ACTION = "edit";
	public static final String SHARE_ACTION = "share";

	public BookNoteListFragment() {
		super();
		// The presenter is made here and detached in both finish and onDestroy.
		setPresenter(new CloudBookPresenter(this));
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cloud_note_book_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.cloudNoteBookList);
		View topShadowView = rootView.findViewById(R.id.top_shadow_view);
		topShadowView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(R.drawable.cloud_slid_bar_layer));
		topShadowView.getLayoutParams().height = ThemeManager.getInstance().getDimensionPixelSize(R.dimen.theme_shadow_up_height);
		setupAdapter();
		return rootView;
	}
	
	@Override
	public void finish() {
		mPresenter.detach();
		super.finish();
	}
	
	@Override
	public void onDestroy() {
		mPresenter.detach();
		super.onDestroy();
	}
	
	@Override
	public boolean onBackPress() {
		finish();
		return super.onBackPress();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleRemarkResult(resultCode, data);
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
		super.onFragmentResult(requestCode, resultCode, data);
		handleRemarkResult(resultCode, data);
	}

	private void handleRemarkResult(int resultCode, Intent data) {
		// Only result code 8455 carrying extras is handled, and an empty remark changes nothing.
		if (resultCode == 8455 && data != null && data.getExtras() != null) {
			String remark = data.getExtras().getString("remark");
			// noteType true becomes type 1, false becomes type 2. For a highlight it is set on
			// mIdea only when one exists.
			boolean noteType = data.getExtras().getBoolean("noteType");
			if (TextUtils.isEmpty(remark)) {
				return;
			}

			HighLightBean item = (HighLightBean) noteAdapter.getItem(selectedPosition);
			if (item instanceof BookHighLight) {
				// hl
				if (((BookHighLight) item).mIdea != null) {
					((BookHighLight) item).mIdea.type = noteType ? 1 : 2;
				}
			} else if (item instanceof NoteBean) {
				((NoteBean) item).type = noteType ? 1 : 2;
			}

			// The item's style field holds the edit time in milliseconds; buildNoteText prints it
			// as yyyy-MM-dd.
			item.style = System.currentTimeMillis();
			item.remark = remark;
			noteAdapter.setItem(selectedPosition, item);
			noteAdapter.notifyDataSetChanged();
			listView.setSelection(selectedPosition);
			// Highlights are saved to the database by position, after the idea's note id is looked
			// up from the start and end positions. Plain notes go to the highlight cache instead, and
			// the phone's highlight at the same place takes the new remark.
			if (item instanceof BookHighLight) {
				// hl
				if (((BookHighLight) item).mIdea != null) {
					((BookHighLight) item).mIdea.noteId = DBAdapter.getInstance().queryNoteIdByUnique(((BookHighLight) item).positionS,
							((BookHighLight) item).positionE);
				}
				DBAdapter.getInstance().updateHighLightByPostion(((BookHighLight) item), false);
			} else {
				// Any item that is not a BookHighLight is cast to NoteBean here.
				BookHighLightCache.getInstance().updateNote(((NoteBean) item));
				BookHighLight local = mPresenter.localOf(item);
				if (local != null) {
					local.remark = remark;
					DBAdapter.getInstance().updateHighLight(local);
				}
			}
			// 云同步
			BookMarkSyncer.getInstance().syncRemark(mPresenter.bookInfo, item, DeviceInfor.mBrand + DeviceInfor.mModelNumber);
		}
	}

	/**
	 * 初始化 adapter
	 */
	private void setupAdapter() {
		noteAdapter = new NoteAdapter(getContext(), null);
		listView.setAdapter(noteAdapter);
		noteAdapter.setAdapterListener(adapterListener);
	}

	/**
	 * 删除数据项并带动画效果
	 * @param item 要删除的数据
	 */
	public void deleteItemWithAnimation(HighLightBean item) {
		// Posted to the handler rather than run directly, so the delete runs later on the
		// handler's thread.
		getHandler().post(new DeleteItemRunnable(this, item));
	}

	/**
	 * Slides the view right by its own measured width over 300 ms. A null view does nothing, and
	 * only when needEventWhenEnd is true does the end listener get the item.
	 */
	final void slideOutView(View view, boolean needEventWhenEnd, HighLightBean item) {
		if (view != null) {
			TranslateAnimation animation = new TranslateAnimation(0, view.getMeasuredWidth(), 0, 0);
			animation.setInterpolator(getContext(), R.anim.interpolator_decelerate);
			animation.setDuration(ANIMATION_DURATION);
			view.startAnimation(animation);
			if (needEventWhenEnd) {
				animation.setAnimationListener(new SlideOutEndListener(this, item));
			}
		}
	}

	private static final int ANIMATION_DURATION = 300;

	/**
	 * Lowers highLightCount for a BookHighLight, otherwise noteCount, and always lowers
	 * totalCount. Only totalCount is held at zero, so 0 becomes -1 and then back to 0.
	 */
	void updateNoteCounts(HighLightBean item) {
		if (item instanceof BookHighLight) {
			mPresenter.bookInfo.highLightCount--;
		} else {
			mPresenter.bookInfo.noteCount--;
		}

		mPresenter.bookInfo.totalCount--;
		if (mPresenter.bookInfo.totalCount < 0) {
			mPresenter.bookInfo.totalCount = 0;
		}
	}

	/**
	 * Moves both views up by height together. A null leadView does nothing, and a null
	 * companionView leaves leadView to animate alone. Only leadView's animation carries the end
	 * listener.
	 */
	final void slideOutPair(View leadView, View companionView, int height, HighLightBean item) {
		if (leadView == null)
			return;
		if (companionView != null) {
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
			animation.setInterpolator(getContext(), R.anim.interpolator_decelerate);
			animation.setDuration(ANIMATION_DURATION);
			companionView.startAnimation(animation);
		}

		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
		animation.setInterpolator(getContext(), R.anim.interpolator_decelerate);
		animation.setDuration(ANIMATION_DURATION);
		leadView.startAnimation(animation);
		animation.setAnimationListener(new SlidePairEndListener(this, item));
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * onCreateView calls setupAdapter.
	 */
	private NoteAdapterListener adapterListener = new NoteAdapterListenerImpl(this);

	/**
	 * 显示 导出到图书馆、其他应用 对话框
	 */
	private void showExportDialog(CloudBookInfo bookInfo) {
		// && binds tighter than ||. The toast shows when bookInfo is null, or when both the
		// highlight and note lists are null or empty.
		if (bookInfo == null || (bookInfo.highLights == null || bookInfo.highLights.size() == 0)
				&& (bookInfo.notes == null || bookInfo.notes.size() == 0)) {
			APP.showToast(R.string.cloud_tip_note_none);
			return;
		}
		Map<Integer, String> data = new LinkedHashMap<Integer, String>();
		// A LinkedHashMap keeps the options in insertion order: key 5 exports to the local library
		// and key 6 exports to other apps.
		data.put(5, APP.getResources().getString(R.string.cloud_my_notebook_daochu_local));
		data.put(6, APP.getResources().getString(R.string.cloud_my_notebook_daochu_other));
		mListDialogHelper = new ListDialogHelper(getActivity(), data);
		ExportDialogListener listener = new ExportDialogListener(this, bookInfo);
		mListDialogHelper.buildDialogSys(getActivity(), listener).show();
	}

	/**
	 * 把笔记、摘要型笔记导出到图书馆
	 */
	final void exportNotesToFile(CloudBookInfo bookInfo) {
		if (bookInfo == null) {
			return;
		}
		FileOutputStream fos = null;
		File file = null;
		// Any exception shows an error dialog and removes the partly written file, so the success
		// dialog shows only if every step before it succeeded.
		try {
			// With nothing to export it returns before any file or directory is made, and no
			// dialog shows.
			if ((bookInfo.highLights == null || bookInfo.highLights.size() == 0)
					&& (bookInfo.notes == null || bookInfo.notes.size() == 0)) {
				return;
			}
			// 创建文件夹
			String dir = PATH.getNoteBook();
			if (!FILE.isDirExist(dir)) {
				FILE.createDir(dir);
			}
			// 创建文本文件
			String text = bookInfo.bookName + "-" + APP.getString(R.string.read_bz);
			// Create file

			String path = dir + text + ".txt";
			file = new File(path);
			// If the file already exists, createNewFile leaves it, and the FileOutputStream below
			// overwrites its contents.
			file.createNewFile();
			fos = new FileOutputStream(file);
			String exportText = buildNoteText(bookInfo);
			byte[] buffer = exportText.getBytes("UTF-8");
			fos.write(buffer);
			String format = APP.getString(R.string.cloud_my_notebook_Export_SUC);
			String message = String.format(format, path);
			APP.showDialog_OK(APP.getString(R.string.cloud_my_notebook_edit_daochu), message, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// The file is deleted only once the stream was opened. A failure in createNewFile or
			// the directory steps leaves any file in place.
			if (fos != null) {
				file.delete();
			}
			APP.showDialog_OK(APP.getString(R.string.cloud_my_notebook_edit_daochu),
					e.getMessage() != null ? e.getMessage() : e.toString(), null, null);
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 分享笔记、摘要型笔记
	 */
	final void shareNotes(CloudBookInfo bookInfo) {
		// Uses the same title as the export file name, without ".txt". shareText does nothing when
		// the built text is empty.
		shareText(bookInfo.bookName + "-" + APP.getString(R.string.read_bz), buildNoteText(bookInfo));
	}

	/**
	 * 拼装笔记文本，导出到图书馆、分享到应用时使用
	 * 
	 * @param bookInfo
	 * @return 笔记文本
	 */
	private String buildNoteText(CloudBookInfo bookInfo) {
		StringBuilder sbNotes = new StringBuilder();
		try {
			if (bookInfo == null || (bookInfo.highLights == null || bookInfo.highLights.size() == 0)
					&& (bookInfo.notes == null || bookInfo.notes.size() == 0)) {
				// A null book or one with no entries gives an empty string.
				return sbNotes.toString();
			}

			ArrayList<HighLightBean> noteSaved = new ArrayList<HighLightBean>();
			if (bookInfo.highLights != null) {
				noteSaved.addAll(bookInfo.highLights);
			}
			if (bookInfo.notes != null) {
				noteSaved.addAll(bookInfo.notes);
			}
			// The list is sorted with NoteTimeComparator and then read from the end, so entries
			// come out in the reverse of the comparator's order.
			Collections.sort(noteSaved, new NoteTimeComparator(this));
			for (int i = noteSaved.size() - 1; i >= 0; i--) {
				HighLightBean item = noteSaved.get(i);
				String remarkStr = ZyEditorHelper.fromHtmlOnlyHandleEmot(item.remark);
				// 跳过没有起始位置的条目
				if (StringUtil.isEmpty(item.positionS)) {
					// Entries with an empty positionS are left out of the text entirely.
					continue;
				}
				// Each entry is a date line, the original text after "原文：", and the remark after
				// "想法：" (empty if none), followed by a blank line, all with CRLF endings.
				sbNotes.append((String) DateFormat.format("yyyy-MM-dd", item.style));
				sbNotes.append("\r\n");
				sbNotes.append("原文：");
				sbNotes.append(item.summary);
				sbNotes.append("\r\n");
				sbNotes.append("想法：");
				sbNotes.append(StringUtil.isEmpty(remarkStr) ? "" : remarkStr);
				sbNotes.append("\r\n");
				sbNotes.append("\r\n");
			}
		} catch (Exception e) {
		}
		return sbNotes.toString();
	}

	/**
	 * 调用系统分享框
	 * 
	 * @param title
	 * @param text
	 */
	private void shareText(String title, String text) {
		if (StringUtil.isEmpty(text)) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (title != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		try {
			// The chooser starts from APP's current activity, and any Throwable is printed and
			// dropped.
			APP.getCurrActivity().startActivity(Intent.createChooser(intent, APP.getString(R.string.choose_title)));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void assembleToolbar() {
		// Falls back to the fixed high_line_note title when the presenter has no title.
		if (TextUtils.isEmpty(mPresenter.title)) {
			mToolbar.setTitle(R.string.high_line_note);
		} else {
			mToolbar.setTitle(mPresenter.title);
		}
	}
	
    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        // Whichever menu item was clicked, the export dialog opens for the presenter's
        // pendingItem.
        showExportDialog(mPresenter.pendingItem);
        return super.onToolMenuItemClick(item);
    }
	
    /**
     * page_type is always logged, and each other key is added only when its value is non-null.
     */
    public static void logPageClick(String pageType, String pageName, String pageKey, String cliType, String cliId) {
        ArrayMap<String, String> logdata = new ArrayMap<String, String>();
        logdata.put(BookNoteListFragment.PAGE_TYPE_KEY, pageType);
        if (pageName != null)
            logdata.put(BookNoteListFragment.PAGE_NAME_KEY, pageName);
        if (pageKey != null)
            logdata.put(BookNoteListFragment.PAGE_KEY_KEY, pageKey);
        if (cliType != null)
            logdata.put(BookNoteListFragment.CLI_RES_TYPE_KEY, cliType);
        if (cliId != null)
            logdata.put(BookNoteListFragment.CLI_RES_ID_KEY, cliId);

        PluginRely.clickEvent(logdata, true, null);
    }

	/**
	 * Replaces the adapter's data with this book and redraws the list.
	 */
	public void setNoteData(CloudBookInfo bookInfo) {
		noteAdapter.setData(bookInfo);
		noteAdapter.notifyDataSetChanged();
	}
}
