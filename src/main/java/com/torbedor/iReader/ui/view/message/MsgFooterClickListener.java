/*
 * Forwards a footer click, with the footer's current state, to whatever listener the footer holds
 * at click time.
 */
package com.torbedor.iReader.ui.view.message;

import android.view.View;

class MsgFooterClickListener implements View.OnClickListener {
	
	final MsgFooterView footerView;
	
	MsgFooterClickListener(MsgFooterView view){
		this.footerView = view;
	}
	
	@Override
	public void onClick(View view) {
		if (footerView.listener != null) {
			footerView.listener.onFooterStateClick(footerView.getState());
		}
	}
	
}
