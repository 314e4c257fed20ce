/*
 * Footer-button callback for a dialog shown during reading. Event 12 only reports a cancel click.
 * Event 11 opens the settings activity for a result and reports a set click. Any other event type
 * does nothing once the activity check passes. Both reports send the same page and block fields,
 * differing only in cli_res_type, and are skipped when the fragment has no book or book item.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PushPermissionDialogListener implements
		IDefaultFooterListener {
	final BookBrowserFragment fragment;

	PushPermissionDialogListener(BookBrowserFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onEvent(int eventType, Object obj) {
			// 12: cancel button
			if(12 == eventType){
				// Both the book and its item must be non-null, because the page name and key are
				// read from the item.
				if(fragment.book != null && fragment.book.getBookItem() != null){
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					params.put("page_type", "reading");
					params.put("page_name", fragment.book.getBookItem().mName);
					params.put("page_key", String.valueOf(fragment.book.getBookItem().mBookID));
					params.put("cli_res_type", "cancel");
					params.put("block_type", "window");
					params.put("block_name", "\u7981\u7528\u63d0\u793a\u5f39\u7a97");
					params.put("block_id", "");
					params.put("block_pos", "");
					PluginRely.clickEvent(params, true, null);
				}
				// The early return comes before the activity check, so the cancel report is still
				// sent when the fragment is detached.
				return;
			}
			
			// getActivity() is null once the fragment is detached, and the settings launch below
			// needs it both as the Intent context and to start the activity.
			if(fragment.getActivity() == null){
				return;
			}
			
			// 11: settings button
			boolean isSettingClicked = 11 == eventType;
			if(isSettingClicked){
				Intent i = new Intent(fragment.getActivity(), ActivityMySetting.class);
				// The hosting activity receives 36866 as the request code in onActivityResult.
				fragment.getActivity().startActivityForResult(i, 36866);
				PluginRely.overridePendingTransition();
				
				if(fragment.book != null && fragment.book.getBookItem() != null){
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					params.put("page_type", "reading");
					params.put("page_name", fragment.book.getBookItem().mName);
					params.put("page_key", String.valueOf(fragment.book.getBookItem().mBookID));
					params.put("cli_res_type", "set");
					params.put("block_type", "window");
					params.put("block_name", "\u7981\u7528\u63d0\u793a\u5f39\u7a97");
					params.put("block_id", "");
					params.put("block_pos", "");
					PluginRely.clickEvent(params, true, null);
				}
			}
		
	}
}
