/*
 * Dispatches menu bar item ids from the cartoon reading screen to actions on ActivityCartoon and
 * its cartoonReader. These actions are leaving the screen, bookmarking, downloads, night mode, the
 * more menu with a screenshot, adding to the bookshelf, rewards, listening, the discussion page
 * and settings. Several branches first dismiss the menu window through mControl, then post their
 * follow-up step on the activity's handler. FinishActivityTask and OpenUrlTask are those delayed
 * steps, so the action runs after the dismissal. Some branches also send analytics events built
 * from a small key-value map.
 */
package com.torbedor.iReader.cartoon.ui;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.ui.ReadMoreMenu;
import com.torbedor.iReader.thirdplatform.push.PushUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.read.school.R;

class CartoonMenuBarListener implements ListenerMenuBar {
	final ActivityCartoon activity;

	CartoonMenuBarListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	/**
	 * id names the window to dismiss and item selects the action; of the touch point only y is
	 * used, as the vertical anchor for the more menu.
	 */
	public void onMenuBar(int id, int item, int x, int y) {
		switch (item) {
		case 33:
			activity.mControl.dissmiss(id);
			// Finishing is posted 200 ms after the dismiss instead of being done at once.
			activity.getHandler().postDelayed(new FinishActivityTask(this), 200L);
			break;
		case 3:
			activity.addBookmark();
			break;
		case 34:
			activity.mControl.dissmiss(id);
			CartoonBookUtil.openDownload(activity.cartoonReader.getCartoonId(), "", 0);
			BEvent.event("dwnBar_click");
			break;
		case 19:
			activity.toggleNightMode();
			break;
		case 36:
			int btnWidth = 150;
			// A density of 1.5 or below gets the wider 170 dip button and higher densities get 150
			// dip; either value is then converted to pixels.
			if(activity.getResources().getDisplayMetrics().density <= 1.5){
				btnWidth = 170;
			}
			btnWidth = Util.dipToPixel(APP.getAppContext(), btnWidth);
			// Any earlier screenshot file for this book path is deleted before the current page
			// bitmap is taken.
			FILE.delete(CartoonBookUtil
					.getScreenshotPath(activity.cartoonReader.getBookPath()));
			Bitmap screen = activity.currentPageBitmap();
			// parseInt throws NumberFormatException if the cartoon id is not a decimal integer.
			new ReadMoreMenu(
					Integer
							.parseInt(activity.cartoonReader
									.getCartoonId()))
					.showMenuWithScreenshot(
							activity,
							activity.mControl,
							this,
							!activity.cartoonReader.isOffline(),
							activity.cartoonReader.isTtsSupported(),
							false,
							false, y, btnWidth, screen,
							activity.cartoonReader.getReadMenuParams());
			break;
		case 18:
			// Apart from the click event, this branch only sets the flag and shows the toast.
			activity.bookshelfAdded = true;
			APP.showToast(APP.getString(R.string.toast_add_bookshelf_success));
				
			ArrayMap<String,String> map = new ArrayMap<>();
			map.put("page_type", "reading");
			map.put("page_key", activity.cartoonReader.getCartoonId());
			map.put("cli_res_type", "fn_join_bookshelf");
			PluginRely.clickEvent(map,true,null);			
			break;
		case 12:
			ArrayMap<String,String> map2 = new ArrayMap<>();
			map2.put("type","cartoon");
			BEvent.event("bkReward", map2);
			String url = URL.URL_BOOK_REWARD+activity.cartoonReader.getCartoonId()+"&pk=client_reReward&type=cartoon";
			OnlineLauncher.openUrlOnUiThread(activity, url, false);
			break;
		case 21:
			// Two guards run in order: when not logged in, login starts and nothing else happens;
			// otherwise, with notifications off and TTS unsupported, a tip dialog is shown instead
			// of starting to listen.
			if(!PluginRely.isLoginSuccess()){
				PluginRely.login(activity);
				return;
			}
			if(!PushUtil.isNotificationEnabled() && !activity.cartoonReader.isTtsSupported()){
				activity.showDisableTipDialog();
				return;
			}
			activity.cartoonReader.startListen();
			break;
		case 8:
			{
				if (activity.cartoonReader != null) {
					// Resets the stored count for this cartoon to 0 before the page opens, so
					// later reads of that key give 0.
					SPHelper.getInstance().setInt(
							"circle_recent_count" + activity.cartoonReader.getCartoonId(),
							0);
				}
				String readUrl = URL.URL_BOOK_BBS
						+ activity.cartoonReader.getCartoonId() + "&cid=" + activity.cartoonReader.getReadingChapterId() + "&pk=client_Cartoon";
				// Opening is posted 250 ms later through OpenUrlTask rather than run inline.
				activity.getHandler().postDelayed(new OpenUrlTask(
							this, readUrl), 250L);
			}
			break;
		case 16:
			activity.cartoonReader.onMenuAction();
			break;
		case 38:
			activity.mControl.dissmiss(id);
			activity.showMoreSetting();
			break;

		default:
			break;
		}
	}
}
