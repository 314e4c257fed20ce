/*
 * Builds the startup dialogs and keeps the flags that record whether the network warning was
 * accepted. The agreement dialog inflates a layout, fills it with permission explanation text and
 * a paragraph carrying clickable policy links, and blocks the back key. The network warning dialog
 * wraps the caller's listener so the result reports the "don't show" checkbox state. Acceptance is
 * stored in preferences, while a skip is held only in a static field for the life of the process.
 */
package com.vellelor.iReader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

public class NetWarnDialogs {
	
	public static final int MODE_FIRST = 0;
	public static final int MODE_SECOND = 1;
	
	/**
	 *消息提示框
	 */
	public static AlertDialogController showAgreementDialog(Activity resource,String title,String content, String ok,String cancel,IDefaultFooterListener listener){
		// The footer listener receives the dialog result directly. The back key is consumed, so
		// the only way out is a footer button.
		AlertDialogController controller = new AlertDialogController();
		LayoutInflater inflater = LayoutInflater.from(APP.getAppContext());
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.alert_user_agreement, null);
		fillAgreementText(resource, view, content);
		controller.setListenerResult(listener);
		controller.setOnKeyListener(new UserAgreementKeyListener());
		controller.showNetDialog(resource, view, title, ok, cancel, false, false);
		return controller;
	}
	
	/**
	 * Appends TextViews to the layout's content container in order: a bold heading, the permission
	 * title and text, two storage and phone label/description pairs, and the linked paragraph. All
	 * of them use 16 sp.
	 */
	private static void fillAgreementText(Activity resource,View view,String content) {
		LinearLayout contentView = view.findViewById(R.id.content);
		Util.applyAlertDialogCenterMargin(contentView);

		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView text = new TextView(APP.getAppContext());
			text.setText(APP.getString(R.string.zz_tip_msg_permission_thanks) );
			// Headings and labels use opaque colours. Descriptions use alpha 0xA6 (166 of 255,
			// about 65 percent), which gives dimmer secondary text.
			text.setTextColor(0xff222222);
			text.getPaint().setFakeBoldText(true);
			float textSize = 16;
			text.setTextSize(textSize);
			contentView.addView(text, params);
		}
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView text = new TextView(APP.getAppContext());
			text.setText(APP.getString(R.string.zz_dialog_permission_title) + "\n" + APP.getString(R.string.zz_tip_msg_permission_text));
			text.setTextColor(0xA6222222);
			float textSize = 16;
			text.setTextSize(textSize);
			contentView.addView(text, params);
		}

		{
				// One LayoutParams object is shared by all four views in this block, so changing
				// it would change every one of them.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView text = new TextView(APP.getAppContext());
				text.setText(APP.getString(R.string.zz_tip_msg_permission_sdcard));
				text.setTextColor(0xff101010);
				float textSize = 16;
				text.setTextSize(textSize);
				contentView.addView(text, params);

				text = new TextView(APP.getAppContext());
				text.setText(APP.getString(R.string.zz_tip_msg_permission_sdcard1));
				text.setTextColor(0xA6222222);
				textSize = 16;
				text.setTextSize(textSize);
				contentView.addView(text, params);

				text = new TextView(APP.getAppContext());
				text.setText(APP.getString(R.string.zz_tip_msg_permission_phone));
				text.setTextColor(0xff101010);
				textSize = 16;
				text.setTextSize(textSize);
				contentView.addView(text, params);

				text = new TextView(APP.getAppContext());
				text.setText(APP.getString(R.string.zz_tip_msg_permission_phone1));
				text.setTextColor(0xA6222222);
				textSize = 16;
				text.setTextSize(textSize);
				contentView.addView(text, params);
		}

		{
			TextView txtView = new TextView(APP.getAppContext());
			txtView.setTextColor(0xA6222222);
			float textSize = 16;
			txtView.setTextSize(textSize);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Ten dp of space separates the link paragraph from the permission list above it.
			params.topMargin = Util.dipToPixel2( 10);
			contentView.addView(txtView, params);
			SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

			// content must contain each bare phrase and each bracketed form. Otherwise indexOf
			// returns -1 and setSpan throws. indexOf finds the first match, so a bare phrase
			// usually lands inside its bracketed form. For example, in "请阅读《隐私政策》" the clickable
			// span covers 4..8 and the colour span covers 3..9.
			String one = "隐私政策";
			String two = "用户使用协议";
			String text1 = "《隐私政策》";
			String text2 = "《用户使用协议》";
			int start1 = content.indexOf(one);
			int start2 = content.indexOf(two);
			int start3 = content.indexOf(text1);
			int start4 = content.indexOf(text2);
			int colorLink = APP.getResources().getColor(R.color.color_common_text_accent);
			spannableString.setSpan(new PrivacyPolicySpan(resource,colorLink), start1, start1 + one.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(colorLink), start3, start3 + text1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new UserProtocolSpan(resource,colorLink), start2, start2 + two.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(colorLink), start4, start4 + text2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			txtView.setText(spannableString);
			// Without LinkMovementMethod the TextView ignores touches on ClickableSpans, and the
			// links would not open.
			txtView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * True if acceptance was stored in an earlier session or the user skipped during this process.
	 * The bitwise | evaluates both operands.
	 */
	public static boolean isNetWarnAccepted() {
		return SPHelper.getInstance().getBoolean("net_warn_key", false) | netWarnSkipped;
	}

	public static void setNetWarnAccepted() {
		SPHelper.getInstance().setBoolean("net_warn_key", true);
	}

	public static AlertDialogController showNetWarnDialog(Context resource, String title, String info, String ok , String cancel,IDefaultFooterListener listener){
		AlertDialogController controller = new AlertDialogController();
		LayoutInflater inflater = LayoutInflater.from(APP.getAppContext());
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.alert_net_warn,null);
		// The checkbox reaches the listener only through CheckBoxFooterListener. A hidden box
		// therefore reports true.
		CheckBox dontShow = (CheckBox) view.findViewById(R.id.delete_source_checkbox);
		CheckBoxFooterListener footListener = new CheckBoxFooterListener(listener, dontShow);
		// An empty or null info keeps the layout's own checkbox label.
		if(!TextUtils.isEmpty(info))
			dontShow.setText(info);
		controller.setListenerResult(footListener);
		controller.setOnKeyListener(new NetWarnKeyListener());
		controller.showDialog(resource, view, title, ok, cancel,false);
		return controller;
	}

	public static int permissionCount = 0;
	/**
	 * Set by the agreement listener when the user declines. It lives only in memory, so the next
	 * process start asks again.
	 */
	public static boolean netWarnSkipped = false;
	
}
