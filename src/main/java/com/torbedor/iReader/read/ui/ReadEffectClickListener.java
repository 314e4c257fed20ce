/*
 * Click handler for the page-turn effect buttons in the reading-type window. The view's Integer
 * tag is the effect code. After the scroll checks pass, the code is logged, written to the config,
 * mapped to a read mode, set on the layout core, and followed by an effect reload and a scheduled
 * refresh.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.window.WindowReadType;
import com.torbedor.read.school.R;

class ReadEffectClickListener implements View.OnClickListener {
	final WindowReadType type;
	final BookBrowserFragment fragment;

	ReadEffectClickListener(BookBrowserFragment fragment, WindowReadType type) {
		this.fragment = fragment;
		this.type = type;
	}


			@Override
			public void onClick(View view) {
				// Unboxing throws if a button has no Integer tag.
				int effect = (Integer) view.getTag();
				// effect 3 is the scroll mode
				if (effect == 3 && fragment.book.isVerticalLayout()) {
					APP.showToast(APP
							.getString(R.string.vertical_layout_not_import_Flipreading));
					return;
				}
				// Scroll is also refused while the current page is an HTML fee page; both refusals
				// return before the selector, event or config change.
				if (effect == 3 && fragment.layoutCore.isHtmlFeePageCur()) {
					APP.showToast(APP
							.getString(R.string.book_pre_read_scroll_page));
					return;
				}
				type.setPageItemSelector(view);
				ArrayMap<String, String> mParams = new ArrayMap<String, String>();
				mParams.put("set", String.valueOf(effect));
				BEvent.event("mu050804", mParams);
				fragment.configChanger.turnBookEffectTo(effect);
				// Every code other than 3 maps to the paged Read mode, so choosing any other
				// effect leaves scroll mode.
				if (effect == 3) {
					fragment.configChanger.readModeTo(Config_Read.ReadMode.Scroll);
				} else {
					fragment.configChanger.readModeTo(Config_Read.ReadMode.Read);
				}
				fragment.layoutCore
						.setConfigEffectMode(effect);
				fragment.layoutCore.reloadTurnEffect();
				fragment.scheduleRefresh();
			}
	
}
