/*
 * Callback from the reading-mode dialog. Mode 1 starts text-to-speech. Mode 2 starts the TTS
 * controller when the relation check is active. Each of the two then reports a click event. For
 * any mode, it then increments a per-book counter stored under bookRelation plus the book ID, and
 * dismisses and clears the dialog.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import relation.RelationManager;

class ReadModeChangeListener implements
		ReadDialogView.ModeChangeListener {
	final BookBrowserFragment fragment;

	ReadModeChangeListener(BookBrowserFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onModeSelected(int mode) {
		switch (mode) {
		case 1:
			fragment.startTts();
			
			// The report catches Throwable, so a missing book item cannot stop the counter update
			// and dismissal below.
			try{
				ArrayMap<String, String> params = new ArrayMap<String, String>();
				params.put("page_type", "reading");
				params.put("page_name", fragment.book.getBookItem().mName);
				params.put("page_key", fragment.bookId);
				params.put("cli_res_type", "tts");
				params.put("cli_res_name", "\u8bed\u97f3\u6717\u8bfb");
				params.put("block_type", "window");
				params.put("block_name", "\u9605\u8bfb\u65b9\u5f0f\u5f39\u7a97");
				BEvent.clickEvent(params, true, null);
			}catch (Throwable e) {
			}
			break;
		case 2:
			// Without a controller, or when the relation is inactive, mode 2 only reports the
			// click.
			if(fragment.mTtsController != null){
				boolean isTtsOn = RelationManager.getInstance().isActive(fragment.mRelation, 1, fragment.layoutCore.getPageMaxChapterIndex() + 1);
				if (isTtsOn) {
					fragment.mTtsController.start(BID.BidPurchaseId.notRecord, true);
				}
			}
			try{
				ArrayMap<String, String> params = new ArrayMap<String, String>();
				params.put("page_type", "reading");
				params.put("page_name", fragment.book.getBookItem().mName);
				params.put("page_key", fragment.bookId);
				params.put("cli_res_type", "treader");
				params.put("cli_res_name", "\u771f\u4eba\u6717\u8bfb");
				params.put("block_type", "window");
				params.put("block_name", "\u9605\u8bfb\u65b9\u5f0f\u5f39\u7a97");
				BEvent.clickEvent(params, true, null);
			}catch (Throwable e) {
			}
			break;
		}

		// A book with no stored value reads as 0, so the first selection stores 1, the next 2, and
		// so on.
		int value = DbManager.getInstance().getInt(
				"bookRelation" + fragment.bookId,
				0);
		DbManager.getInstance().setInt("bookRelation" + fragment.bookId, value + 1);

		if (fragment.mDialog != null) {
			fragment.mDialog.dismiss();
			// Clearing the field after dismissing keeps a later call from dismissing the same
			// dialog again.
			fragment.mDialog = null;
		}
	}

	
}
