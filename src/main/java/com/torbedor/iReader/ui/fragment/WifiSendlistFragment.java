/*
 * Shows the upload list as a RecyclerView of FileIndexItem rows, or an empty view when there is
 * nothing to show. WifiSendListPresenter, created in the constructor, supplies the list through
 * setUploadList. It also pushes per-item changes through refreshProgress and refreshStatus, which
 * patch only the item's on-screen row instead of rebinding. The toolbar has a clear menu item, and
 * each of the two dialog methods installs its own result listener.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.batch.ui.view.EmptyView;
import com.torbedor.iReader.batch.ui.view.UploadStatusView;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.adapter.WifiSendAdapter;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.WifiSendListPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

import java.util.List;

public class WifiSendlistFragment extends BaseFragment<WifiSendListPresenter> {
	private RecyclerView recyclerView;
	private EmptyView emptyView;
	private WifiSendAdapter adapter;

	/**
	 * The presenter is attached at construction, so it exists before any view callback.
	 */
	public WifiSendlistFragment() {
		setPresenter(new WifiSendListPresenter(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.wifi_sendlist, null);
		recyclerView = (RecyclerView) root.findViewById(R.id.wifi_send_recycle);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		emptyView = (EmptyView) root.findViewById(R.id.wifi_send_empty);
		emptyView.setEmptyTip("暂无上传内容");
		return root;
	}

	@Override
	public void assembleToolbar() {
		super.assembleToolbar();
		// The clear item keeps the state the menu defines until setUploadList enables or disables
		// it based on the list size.
		mToolbar.setTitle("传输列表");
		mToolbar.inflateMenu(R.menu.menu_wifi_sendlist);
		mToolbar.getMenu().findItem(R.id.menu_wifisend_id)
				.setOnMenuItemClickListener(new WifiClearMenuListener(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Rewrites only the progress text of the item's on-screen row, as sent/total formatted sizes;
	 * if that row is not attached, nothing changes.
	 */
	public void refreshProgress(FileIndexItem item) {
		View itemView = findItemView(item);
		if (itemView != null && itemView.findViewById(R.id.progress) != null) {
			//更新上传进度
			String progress = String.format("%s/%s", Util.getFileSizeFormatStr(item.sentBytes), Util.getFileSizeFormatStr(item.totalBytes));
			TextView textView = (TextView) itemView.findViewById(R.id.progress);
			textView.setText(progress);
		}
	}


	/**
	 * Updates the row's status view, then replaces its progress text with a state label.
	 */
	public void refreshStatus(FileIndexItem item) {
		View itemView = findItemView(item);
		if (itemView != null && itemView.findViewById(R.id.status) != null) {
			//更新上传状态
			UploadStatusView statusView = (UploadStatusView) itemView.findViewById(R.id.status);
			statusView.setStatus(item.uploadState);
		}

		if (itemView != null && itemView.findViewById(R.id.progress) != null) {
			//更新状态文字
			TextView textView = (TextView) itemView.findViewById(R.id.progress);
			// State 4 shows the failure label, state 5 the success label, and every other state
			// the waiting label; each one overwrites any progress text written by refreshProgress.
			switch (item.uploadState) {
				case 4:
					textView.setText("传输失败");
					break;
				case 5:
					textView.setText("传输成功");
					break;
				default:
					textView.setText("等待传输");
					break;

			}

		}
	}

	/**
	 * Enables the clear item only for a non-empty list; the checks cover a toolbar that has no
	 * menu or no such item.
	 */
	public void setUploadList(List<FileIndexItem> items) {
		if (mToolbar.getMenu() != null && mToolbar.getMenu().findItem(R.id.menu_wifisend_id) != null) {
			mToolbar.getMenu().findItem(R.id.menu_wifisend_id).setEnabled(items != null && items.size() > 0);
		}
		// A null list and an empty list are handled the same way: the empty view replaces the
		// list, and any existing adapter is still notified.
		if (items == null || items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			return;
		}
		emptyView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		// The adapter is created and given data only for the first non-empty list; later calls
		// reuse it and just notify.
		if (adapter == null) {
			adapter = new WifiSendAdapter(getActivity(), mPresenter);
			adapter.setData(items);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Searches only the RecyclerView's attached children and compares each tag with item by
	 * reference. It returns null for a row scrolled out of view, or for one tagged with an equal
	 * but different object.
	 */
	private View findItemView(FileIndexItem item) {
		View itemView = null;

		if (recyclerView != null) {
			for (int i = 0; i < recyclerView.getChildCount(); i++) {
				View child = recyclerView.getChildAt(i);
				if (child.getTag() == item) {
					itemView = child;
					break;
				}
			}
		}
		return itemView;
	}

	/**
	 * The hosting activity must be an ActivityBase, or the cast throws; when there is no dialog
	 * controller, the tip is not shown.
	 */
	public void showTipDialog(String tip) {
		String title = getResources().getString(R.string.ask_tital);
		AlertDialogController controller = ((ActivityBase) getActivity()).getAlertDialogController();
		if (controller != null) {
			controller.showDialog(getActivity(), tip, title, R.array.shelf_sync_tip, false);
			controller.setListenerResult(new WifiSendDeleteListener(this));
		}
	}

	/**
	 * Shows the clear-list confirmation with the alert_btn_d buttons and WifiSendRetryListener as
	 * its handler.
	 */
	final void showClearDialog() {
		APP.showDialog(getResources().getString(R.string.wifi_client_upload_clear_title),
				getResources().getString(R.string.wifi_client_upload_clear_content),
				R.array.alert_btn_d, new WifiSendRetryListener(this), null);
	}
}
