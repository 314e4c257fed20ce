/*
 * Receives the avatar download started by MineHeadView.loadAvatar and passes the bitmap back
 * through setAvatar, which rounds and shows it on the UI thread.
 */
package com.torbedor.iReader.ui.view.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class MineHeadImageListener implements ImageListener {
	
	final MineHeadView headView;
	
	MineHeadImageListener(MineHeadView view){
		this.headView = view;
	}
	
	@Override
	public void onResponse(ImageContainer imageContainer, boolean load) {
		Bitmap bitmap = imageContainer.mBitmap;
		if (!BitmapUtil.isInvalid(bitmap)) {
			String cacheKey = imageContainer.mCacheKey;
			// Applied only if the avatar still carries this request's key; a newer request, or an
			// empty URL that clears the tag, makes the result stale.
			if(cacheKey.equals(headView.avatarView.getTag(R.id.bitmap_str_key))){
				headView.setAvatar(imageContainer.getBitmap());
			}
		}
	}
	

	@Override
	public void onErrorResponse(ErrorVolley errorVolley) {
		// Errors fall back to the default avatar without any key check.
		Bitmap defaultAvatar = BitmapFactory.decodeResource(headView.getResources(), R.drawable.profile_default_avatar_slide);
		headView.setAvatar(defaultAvatar);
	}
	
}
