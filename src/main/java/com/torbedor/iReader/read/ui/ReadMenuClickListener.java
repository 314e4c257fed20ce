/*
 * Dispatches clicks from the reading menu's font window by String tag. TTS starts read-aloud. AUTO
 * starts auto scroll after its checks. SCREEN closes the window and toggles orientation.
 * PROTECT_EYES and FULL_SCREEN_FLIP each flip a read-config flag and update the matching icon and
 * accessibility description. SETTING closes the window with animation and re-renders. Unknown
 * tags, including a null tag, do nothing.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadType;
import com.torbedor.read.school.R;

class ReadMenuClickListener implements View.OnClickListener {
	final WindowReadType type;

	final WindowReadFont font;
	final BookBrowserFragment fragment;

	ReadMenuClickListener(BookBrowserFragment fragment, WindowReadFont font,
			WindowReadType type) {
		this.fragment = fragment;
		this.font = font;
		this.type = type;
	}


			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if ("TTS".equals(tag)) {// 朗读
					fragment.startTts();
				} else if ("AUTO".equals(tag)) {
					// The fee-page check runs before the window closes, so that refusal leaves the
					// menu open, while the two-page and vertical-layout refusals below happen
					// after it has closed.
					if (fragment.layoutCore.isHtmlFeePageCur()) {
						APP.showToast(R.string.book_pre_read_auto_scroll);
						return;
					}
					font.closeWithoutAnimation();
					if (fragment.layoutCore.isTwoPage()) {// 双页不支持自动阅读
						APP.showToast(APP
								.getString(R.string.double_flip_not_import_autoreading));
						return;
					} else if (fragment.book.isVerticalLayout()) {
						APP.showToast(APP
								.getString(R.string.vertical_layout_not_import_autoreading));
						return;
					}
					// Reading the speed for the event is wrapped so any exception there cannot
					// stop the auto-scroll start that follows.
					try {
						ArrayMap<String, String> params = new ArrayMap<String, String>();
						params.put("val",
								String.valueOf(ConfigMgr.getInstance()
										.getReadConfig().mAutoScrollSpeed));
						BEvent.event("auto_flip", params);
					} catch (Exception e) {
					}
					// The feature task is added before the tip and the start attempt, whether or
					// not the layout core then starts scrolling.
					TaskMgr.getInstance().addFeatureTask(
							11);
					fragment.showAutoScrollTip();
					fragment.layoutCore.onTryStartAutoScroll();
				} else if ("SCREEN"
						.equals(tag)) {
					font.closeWithoutAnimation();
					fragment.toggleScreenOrientation();
				} else if ("PROTECT_EYES"
						.equals(tag)) {
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					// tg reports the state being switched to, the negation of the current flag, so
					// turning protection on sends 1.
					params.put("tg", !ConfigMgr.getInstance().getReadConfig().mProtectEyes ? "1"
							: "0");
					BEvent.event("ep_cartoon", params);

					Util.changeProtectEyesMIUI(!ConfigMgr.getInstance()
							.getReadConfig().mProtectEyes);
					// The flag is read again after the change call, and the icon and description
					// follow whatever value it then holds.
					boolean isEyeProtect = ConfigMgr.getInstance()
							.getReadConfig().mProtectEyes;
					if (isEyeProtect) {
						type.setEyeProctectBg(R.drawable.menu_eyes_icon2);
						Util.setContentDesc(v, "eye_protect/on");
					} else {
						type.setEyeProctectBg(R.drawable.menu_eyes_icon1);
						Util.setContentDesc(v, "eye_protect/off");
					}
				} else if ("FULL_SCREEN_FLIP".equals(tag)) {
					// Here the new value is computed once, and the icon, description, event and
					// config change all use it, with the icon updated before the config.
					boolean enabled = !ConfigMgr.getInstance().getReadConfig().mEnableFullScreenNextPage;
					if (enabled) {
						type.setFullScreenNextPage(R.drawable.menu_fullscreen_flip_y);
						Util.setContentDesc(v, "full_screen_paging/on");
					} else {
						type.setFullScreenNextPage(R.drawable.menu_fullscreen_flip);
						Util.setContentDesc(v, "full_screen_paging/off");
					}
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					params.put("tg", enabled ? "1" : "0");
					BEvent.event("mu050813", params);
					fragment.configChanger.enableFullScreenNextPage(enabled);
				} else if ("SETTING".equals(tag)) {
					BEvent.event("moreSetup");
					font.close();
					fragment.refreshRender();
				}
			}
	
}
