/*
 * Shows a full-screen reward dialog, built from a parsed StuRewardInfo or from four fallback
 * strings, depending on which setter ran last. canShow gates display. Each showDialog call creates
 * a new StuRewardWindow, inflates and binds the views, and passes the stored show listener on. The
 * window reads rotateAnimator, rewardBackground and detailClicked from this object to spin the
 * background and to remove it from DialogManager on dismiss.
 */
package com.torbedor.iReader.globalDialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bean.StuRewardInfo;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.BaseDialog;
import com.torbedor.iReader.voice.util.TimeUtils;
import com.torbedor.read.school.R;
import com.torbedor.widget.anim.AnimDrawable;
import com.torbedor.iReader.ui.view.AnimImageView;

public class StuRewardDialog implements View.OnClickListener, ICustomDialog {

	private View dialogView;
	private BaseDialog dialog;
	private ImageView closeButton;
	private ImageView badgeImage;
	private ImageView flowerIcon;
	private TextView timeText;
	private TextView flowerCountText;
	private TextView detailButton;
	private TextView descriptionText;
	private TextView titleText;
	private AnimImageView starImage;
	/**
	 * Package-visible so StuRewardWindow can animate it. The rotateAnimator below is created there
	 * and kept across shows.
	 */
	ImageView rewardBackground;
	ObjectAnimator rotateAnimator;

	private StuRewardInfo rewardData;

	private String fallbackTitle;
	private String fallbackCover;
	private String fallbackFlowerCount;
	private String fallbackDescription;

	/**
	 * True after setFallbackData and false after a non-null setRewardData; it selects the branch
	 * that showDialog fills.
	 */
	private boolean useFallback;

	private DialogInterface.OnShowListener showListener;

	/**
	 * Set when the detail page opens. StuRewardWindow.dismiss then passes 650 instead of 0 to
	 * DialogManager.remove.
	 */
	boolean detailClicked;

	private void setupViews() {
		dialog.setCanceledOnTouchOutside(true);
		dialogView = dialog.getLayoutInflater().inflate(
				R.layout.dialog_stu_reward, null);
		closeButton = (ImageView) dialogView.findViewById(R.id.close_btn);
		badgeImage = (ImageView) dialogView.findViewById(R.id.iv_huizhang);
		starImage = (AnimImageView) dialogView
				.findViewById(R.id.iv_stu_reward_star);
		// If building the AnimDrawable throws, the plain drawable resource is set instead.
		try {
			starImage.setImageDrawable(new AnimDrawable(dialog.getContext()
					.getResources(), R.drawable.stu_reward_star));
		} catch (Throwable ignored) {
			starImage.setImageResource(R.drawable.stu_reward_star);
		}
		flowerCountText = (TextView) dialogView
				.findViewById(R.id.tv_flower_count);
		rewardBackground = (ImageView) dialogView.findViewById(R.id.reward_bg);
		descriptionText = (TextView) dialogView.findViewById(R.id.tv_reward_des);
		titleText = (TextView) dialogView.findViewById(R.id.reward_title);
		flowerIcon = (ImageView) dialogView.findViewById(R.id.iv_flower_count);
		timeText = (TextView) dialogView.findViewById(R.id.tv_reward_time);
		detailButton = (TextView) dialogView.findViewById(R.id.tv_to_detail);
		closeButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		dialog.setContentView(dialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean showDialog() {
		Activity activity = APP.getCurrActivity();
		if (activity != null) {
			// A new window and fresh views are built on every call, so nothing from an earlier
			// show carries over.
			dialog = new StuRewardWindow(this, activity);
			dialog.setOnShowListener(showListener);
			setupViews();

			if (rewardData != null) {
				flowerIcon.setVisibility(View.VISIBLE);
				flowerCountText.setText(rewardData.flowerCount);
				detailButton.setVisibility(View.VISIBLE);
				timeText.setText(TimeUtils.getDateStr(rewardData.time));
				timeText.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(rewardData.cover))
					Util.setCover(badgeImage, rewardData.cover);
				// Replaces the bare date set just above with a labelled one.
				timeText.setText("奖励时间：" + TimeUtils.getDateStr(rewardData.time));
				descriptionText.setText(rewardData.description);
				titleText.setText(rewardData.title);
				// The detail button appears only when there is a URL for openDetail to open.
				if(!TextUtils.isEmpty(rewardData.detailUrl))
					detailButton.setVisibility(View.VISIBLE);
				else
					detailButton.setVisibility(View.GONE);
			} else if(useFallback){
				flowerIcon.setVisibility(View.GONE);
				flowerCountText.setText(fallbackFlowerCount);
				detailButton.setVisibility(View.GONE);
				timeText.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(fallbackCover))
					Util.setCover(badgeImage, fallbackCover);
				descriptionText.setText(fallbackDescription);
				titleText.setText(fallbackTitle);
			}
			dialog.show();
			return true;
		}
		return false;
	}

	@Override
	public boolean canShow() {
		// Fallback content skips every check, including login and the current activity.
		if(useFallback)
			return true;

		if(!PluginRely.isLoginSuccess() || rewardData == null || TextUtils.isEmpty(rewardData.userName))
			return false;

		Activity activity = APP.getCurrActivity();
		// The reward must belong to the logged-in account's key, and the current activity must be
		// an ActivityBase whose cover fragment manager has no surface view.
		return rewardData.userName.equals(Account.getInstance().getUserKey())
			   && activity != null
			   && (activity instanceof ActivityBase)
			   && !((ActivityBase)activity).getCoverFragmentManager().hasSurfaceView();
	}

	public void setFallbackData(String title, String cover, String count, String des) {
		// Clears rewardData so showDialog takes the fallback branch.
		this.rewardData = null;
		useFallback = true;

		fallbackTitle = title;
		fallbackCover = cover;
		fallbackFlowerCount = count;
		fallbackDescription = des;
	}

	@SuppressLint("DefaultLocale")
	public void setRewardData(StuRewardInfo data) {
		// A null argument leaves any earlier reward or fallback state unchanged.
		if(data == null)
			return;

		this.rewardData = data;
		useFallback = false;
	}

	private void openDetail() {
		if (!TextUtils.isEmpty(rewardData.detailUrl)) {
			detailClicked = true;
			PluginRely.startActivityOrFragment(APP.getCurrActivity(), PluginRely.appendURLParam(PluginRely.URL_BASE_PHP + rewardData.detailUrl), null);
		}
		// Dismisses even without a URL; StuRewardWindow.dismiss then removes this dialog from
		// DialogManager.
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			return;
		}
		if (v == detailButton) {
			openDetail();
		}
	}

	@Override
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void setOnShowListener(DialogInterface.OnShowListener l) {
		this.showListener = l;
	}

	@Override
	public int getPriority() {
		return 100;
	}
}
