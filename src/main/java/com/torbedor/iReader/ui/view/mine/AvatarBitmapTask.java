/*
 * Runs on the header's UI thread after MineHeadView.setAvatar posts it, rounding the bitmap and
 * showing it; a null result from RoundCorner leaves the avatar unchanged.
 */
package com.torbedor.iReader.ui.view.mine;

import android.graphics.Bitmap;

import com.torbedor.iReader.tools.BitmapUtil;

class AvatarBitmapTask implements Runnable {

	final MineHeadView headView;
	final Bitmap bitmap;
	
	AvatarBitmapTask(MineHeadView view, Bitmap bitmap){
		this.headView = view;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		Bitmap bitmapRound = BitmapUtil.RoundCorner(bitmap);
        if (bitmapRound != null) {
        	headView.avatarView.setImageBitmap(bitmapRound);
        }
	}
	
}
