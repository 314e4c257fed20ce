/*
 * Shows an ad image read from a local file. prepareAd either sets a static image as the view's
 * background or swaps an animated image view into the view's parent, and sets the container to the
 * image's height-to-width ratio. show then fades the view in, posts the delayed MSG_SHOW_AD,
 * passes the delay to the listener and calls recordShow.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import app.util.AppFileUtils;
import app.util.BitmapLoader;

import com.vellelor.iReader.ui.activity.AdViewGroup;
import com.torbedor.ad.AdManager;
import com.torbedor.widget.anim.AnimDrawable;
import com.torbedor.iReader.ui.view.AnimImageView;

import app.model.AdItem;

import java.io.File;

public class ImageAdView extends BaseAdView {

	private View.OnClickListener clickListener = new AdClickListener(this);

	public ImageAdView(Activity activity, String posId, AdViewGroup parent,
			View realAdView, AdItem adInfo) {
		super(activity, posId, parent, realAdView, adInfo);
	}

	@Override
	protected boolean prepareAd() {
		int imgType = adInfo.imgType;
		File imgFile = AppFileUtils.getAdFile(adInfo.resUrl, imgType);
		// No file means false, and no view is changed.
		if(imgFile == null || !imgFile.exists()){//图片文件不存在
			return false;
		}
		if(imgType == 1){//静态图片
			Bitmap bm = null;
			// setBackground needs API 16, so older systems use setBackgroundDrawable and the
			// smaller RGB_565 format; sizes of 0,0 decode at full size.
			if(Build.VERSION.SDK_INT >= 16){
				bm = BitmapLoader.decodeFile(imgFile, Config.ARGB_8888,0,0);
				// A 640x100 image gives 0.15625; a failed decode skips this step.
				if(bm != null && bm.getWidth() > 0)
					adContainer.setAspectRatio(bm.getHeight()*1f/bm.getWidth());
				adView.setBackground(new BitmapDrawable(bm));
			}
			else{
				bm = BitmapLoader.decodeFile(imgFile, Config.RGB_565, 0, 0);
				if(bm != null && bm.getWidth() > 0)
					adContainer.setAspectRatio(bm.getHeight()*1f/bm.getWidth());
				adView.setBackgroundDrawable(new BitmapDrawable(bm));
			}
			adView.setOnClickListener(clickListener);
		}else if(imgType == 2){//动图，失败时按静态图片显示
			ImageView gifView = null;
			try{
				AnimDrawable ad = new AnimDrawable(imgFile.getPath());
				gifView = new AnimImageView(activity);
				gifView.setScaleType(ScaleType.FIT_XY);
				if(ad != null && ad.getIntrinsicWidth() > 0)
					adContainer.setAspectRatio(ad.getIntrinsicHeight()*1f/ad.getIntrinsicWidth());
				gifView.setImageDrawable(ad);
			}catch(Throwable e){
				gifView = new ImageView(activity);
				gifView.setScaleType(ScaleType.FIT_XY);
				Bitmap bm = null;
				bm = BitmapLoader.decodeFile(imgFile, Config.ARGB_8888, 0, 0);
				if(bm != null && bm.getWidth() > 0)
					adContainer.setAspectRatio(bm.getHeight()*1f/bm.getWidth());
				gifView.setImageBitmap(bm);
			}
			// adView must sit inside a ViewGroup. The new view takes its place, and clicks are set
			// on the parent because the new view has no listener.
			ViewGroup parent = (ViewGroup)adView.getParent();
			parent.removeViewInLayout(adView);
			parent.addView(gifView,new android.widget.TableLayout.LayoutParams(
					android.widget.TableLayout.LayoutParams.MATCH_PARENT,
					android.widget.TableLayout.LayoutParams.MATCH_PARENT
					));
			parent.setOnClickListener(clickListener);
			// show(), hide() and isShowing() now act on the new view.
			adView = gifView;//要用新的View来展示展现效果
		}else{
			return false;
		}
		return true;
	}

	@Override
	public void show() {
		sendDelayedMessage(getShowDelay());
		adView.setVisibility(View.VISIBLE);
		//播放渐显动画
		AlphaAnimation aa = new AlphaAnimation(0,1);
		// Keeps full opacity after the 500 ms fade ends.
		aa.setFillAfter(true);
		aa.setDuration(500);
		adView.setAnimation(aa);
		aa.start();
		if(listener != null){
			listener.onAdStatus(getShowDelay());
		}
		onShow();
		
		recordShow(AdManager.getInstance().getStatistics(),posId);
	}

	@Override
	public void dismiss() {
	}


}
