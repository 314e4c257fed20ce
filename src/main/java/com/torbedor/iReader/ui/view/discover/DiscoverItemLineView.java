/*
 * Item line that fetches its left icon by URL through VolleyLoader and hands the result to
 * DiscoverImageListener.
 */
package com.torbedor.iReader.ui.view.discover;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.view.widget.ItemLineView;
import com.torbedor.read.school.R;

public class DiscoverItemLineView extends ItemLineView {
	
	public DiscoverItemLineView(Context context) {
		super(context);
	}
	
	public DiscoverItemLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void loadIcon(String url){
		if(TextUtils.isEmpty(url)){
			return;
		}
		String cacheKey = FileDownloadConfig.getDownloadFullIconPathHashCode(url);
		// The key goes on the view before the request starts, so any response can be checked
		// against the latest one; an empty URL returns earlier and keeps the old tag.
		setTag(R.id.bitmap_str_key, cacheKey);
		VolleyLoader.getInstance().get(url, cacheKey, new DiscoverImageListener(this));
	}
}
