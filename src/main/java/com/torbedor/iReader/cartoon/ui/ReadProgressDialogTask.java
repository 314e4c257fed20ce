/*
 * Builds and shows a dialog that offers to move the reader to a reading position saved in the
 * cloud. Nothing is shown if the reader's content area has more than one child, if mControl has a
 * window showing, if the cloud item or its position is empty, or if the reader says the position
 * needs no sync. The message comes from a string resource chosen by night mode. It is filled with
 * the read date, time, device name, chapter name and page, then rendered as HTML. Button handling
 * goes to ReadProgressResultListener, which receives the parsed position.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.read.school.R;

class ReadProgressDialogTask implements Runnable {
	final ActivityCartoon activity;
	final CloudBookInfo cloudItem;

	ReadProgressDialogTask(ActivityCartoon activity, CloudBookInfo item) {
		this.activity = activity;
		this.cloudItem = item;
	}

	@Override
	public void run() {

		final View contentPdf = (View) activity.nightShadowLayout.getParent();
		final View contentView = activity.getWindow().getDecorView();
		// viewCount starts at 1, so a missing or non-ViewGroup parent still passes the check
		// below.
		int viewCount = 1;
		if (contentView != null && contentView instanceof ViewGroup) {
			((ViewGroup) contentView).getChildCount();
		}
		if (contentPdf != null && contentPdf instanceof ViewGroup) {
			viewCount = ((ViewGroup) contentPdf).getChildCount();
		}
		// only when no other view or window covers the reader
		if (viewCount <= 1
				&& !(activity.mControl != null && activity.mControl
						.hasShowWindow())) {

			if (cloudItem == null) {
				return;
			}
			String dialogMsg = activity
					.getString(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.string.cloud_load_book_sys_night
							: R.string.cloud_load_book_sys);
			String date = Util
					.compareToday(cloudItem.readTime, System.currentTimeMillis()) ? activity
					.getString(R.string.today) : Util
					.getyyyy_MM_dd(cloudItem.readTime);
			if (StringUtil.isEmpty(cloudItem.readPosition)) {
				return;
			}
			// Index 0 holds the chapter order and index 1 the page, as the lookup below and the
			// later jump use them.
			int[] pageInfo = CartoonBookUtil.parsePosition(cloudItem.readPosition);
			if (!activity.cartoonReader.needSyncPosition(cloudItem.readPosition)) {
				return;
			}
			String date1 = String.format(activity
					.getString(R.string.cartoon_read_bookmark_page), Integer
					.valueOf(pageInfo[1]));
			// Chapter orders are treated as 1-based: order 3 looks up index 2, and order 0 or
			// below is clamped to index 0.
			int readingChapterIdx = pageInfo[0] - 1;
			if (readingChapterIdx < 0) {
				readingChapterIdx = 0;
			}
			String chapName = activity.cartoonReader
					.getChapterName(readingChapterIdx);
			if (StringUtil.isEmpty(chapName)) {
				chapName = APP.getString(R.string.chap_name_none);
			}
			chapName = chapName + date1;

			// The format string takes four values in this order: date, time, device name and
			// chapter text.
			final String dialogMessage = String.format(dialogMsg, date, Util
					.getHH_mm(cloudItem.readTime), StringUtil
					.isEmpty(cloudItem.deviceName) ? activity
					.getString(R.string.device_none) : cloudItem.deviceName, chapName);

			final Spanned htmlMessage = Html.fromHtml(dialogMessage);
			// The listener is set before showDialog so the buttons reach it; it keeps pageInfo for
			// the jump.
			activity.getAlertDialogController()
					.setListenerResult(
							new ReadProgressResultListener(this, pageInfo));
			SpannableStringBuilder csBuilder = new SpannableStringBuilder(
					htmlMessage);
			final ViewGroup content = DefaultView.getDefaultContent("",
					csBuilder);
			activity.getAlertDialogController()
					.showDialog(
							activity,
							content,
							APP.getString(R.string.syc_read_progress),
							false, false);
		}
	}
}
