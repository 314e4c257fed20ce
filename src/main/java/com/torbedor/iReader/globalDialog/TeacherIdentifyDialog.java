/*
 * Shows a 310 dp wide notice with a tip text, an OK button and a close icon, filled from
 * TeacherIdentifyInfo. The window and views are built on the first showDialog and reused
 * afterwards. Both buttons only dismiss, and TeacherIdentifyWindow then removes this from
 * DialogManager.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bean.TeacherIdentifyInfo;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class TeacherIdentifyDialog implements View.OnClickListener, ICustomDialog {

	private View dialogView;
	private Dialog dialog;
	private TextView topTipText;
	private TextView centerTipText;
	/**
	 * Package-visible so TeacherIdentifyWindow can clear their click listeners on detach.
	 */
	TextView okButton;
	ImageView closeButton;
	private TeacherIdentifyInfo data;

	private DialogInterface.OnShowListener showListener;
	
	private void setupViews() {
		// Outside taps do not dismiss, so only the two buttons close it.
		dialog.setCanceledOnTouchOutside(false);
		dialogView = dialog.getLayoutInflater().inflate(R.layout.dialog_teacher_identify, null);
		topTipText = (TextView) dialogView.findViewById(R.id.teacher_identify_top_tip);
		centerTipText = (TextView) dialogView.findViewById(R.id.teacher_identify_center_tip);
		okButton = (TextView) dialogView.findViewById(R.id.teacher_identify_button_ok);
		closeButton = (ImageView) dialogView.findViewById(R.id.dialog_read_plan_finish_close);
		okButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(Util.dipToPixel(dialog.getContext(), 310),
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setData(TeacherIdentifyInfo teacherData){
		data = teacherData;
	}

	@Override
	public void onClick(View v) {
		if(dialog == null)
			return;
		// Both buttons do the same thing; the dismiss goes through TeacherIdentifyWindow.
		if(v == okButton){
			dialog.dismiss();
		}
		else if(v == closeButton){
			dialog.dismiss();
		}
	}

	@Override
	public boolean showDialog() {
		Activity activity = APP.getCurrActivity();
		if (activity != null) {
			// Built once. The show listener is attached only if it was set before this first call.
			if (dialog == null) {
				dialog = new TeacherIdentifyWindow(this, activity);
				if (showListener != null)
					dialog.setOnShowListener(showListener);
				setupViews();
			}

			// Data is reapplied on every call, so calling setData before a repeated showDialog
			// updates the texts.
			if (data != null) {
				okButton.setText(data.buttonText);
				centerTipText.setText(data.tip);
			}
			// Returns true even when the dialog is already showing, without calling show again.
			if (!isShowing())
				dialog.show();
			return true;
		}
		return false;
	}

	@Override
	public boolean canShow() {

		// The payload's user name must equal the logged-in key, and the current ActivityBase must
		// have no surface view in its cover fragment manager.
		if (!PluginRely.isLoginSuccess() || data == null || TextUtils.isEmpty(data.userName))
			return false;

		Activity activity = APP.getCurrActivity();
		return data.userName.equals(Account.getInstance().getUserKey())
				&& activity != null
				&& (activity instanceof ActivityBase)
				&& !((ActivityBase) activity).getCoverFragmentManager().hasSurfaceView();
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
