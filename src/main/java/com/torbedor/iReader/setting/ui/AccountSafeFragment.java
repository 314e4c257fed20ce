/*
 * Account-and-security screen that shows the user's phone number and offers to bind or change it
 * and to change the password. Clicks are handed to the AccountSafePresenter created in the
 * constructor and used through mPresenter. A successful result for request 28672 carries a
 * LaunchSource that decides which follow-up screen opens before the view is refreshed.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account2.AccountSafePresenter;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

public class AccountSafeFragment extends BaseFragment<AccountSafePresenter> implements View.OnClickListener {
	private TextView phoneDescView;//手机号码描述文本
	private TextView phoneBindView;//绑定手机文本
	private View modifyPasswordItem; // 修改密码

	public AccountSafeFragment() {
		// The presenter is supplied at construction, so it is in place before any lifecycle
		// callback runs.
		setPresenter(new AccountSafePresenter(this));
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.setting_account_and_safe);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_account_safe, container, false);
		// These views are looked up only here, so setPhoneNumber and the click handling depend on
		// onCreateView having run.
		phoneDescView = (TextView) root.findViewById(R.id.tv_phone_desc);
		phoneBindView = (TextView) root.findViewById(R.id.tv_phone_bind);
		modifyPasswordItem = root.findViewById(R.id.item_content_modify_password);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);
		phoneBindView.setOnClickListener(this);
		modifyPasswordItem.setOnClickListener(this);
		// The initial number comes from the Account singleton.
		setPhoneNumber(Account.getInstance().getUserPhone());
	}

	/**
	 * 登录提示
	 */
	public void showCloudLoginDialog(LaunchSource launchFrom){
		com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController mAlert = new com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController();
		String title = getActivity().getString(R.string.login_tip);
		String description = getActivity().getString(R.string.app_lock_bind_phone_msg);
		// LoginConfirmListener receives the dialog result together with this fragment and the
		// launch source.
		mAlert.setListenerResult(new LoginConfirmListener(this,launchFrom));
		// Description is passed before title, and the dialog buttons come from the
		// alert_cloud_login array.
		mAlert.showDialog(getActivity(), description, title, R.array.alert_cloud_login);
	}

	/**
	 * 功能描述：设置当前手机号码
	 * 参数：mPhoneNumber 当前手机号码
	 */
	public void setPhoneNumber(String mPhoneNumber){
		// The number is displayed through Util.getEncryPhone rather than as stored.
		phoneDescView.setText(Util.getEncryPhone(mPhoneNumber));
		// A null or empty number shows the bind label; any other number shows the change-binding
		// label.
		phoneBindView.setText(APP.getString(TextUtils.isEmpty(mPhoneNumber)?R.string.login_phone_bind_btn:R.string.login_phone_change_bind));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 8450) {

		}else if(requestCode == 28672
				&& resultCode == Activity.RESULT_OK
				&& data!=null){
			// The LaunchSource stored under "LauncherBy" picks the follow-up. ACCOUNTSAFE opens
			// the secure center and RESETSOFTPSW opens app-lock settings. When the extra is
			// absent, the value is null and no branch matches.
			LaunchSource launchSource = (LaunchSource)data.getSerializableExtra("LauncherBy");
			if (launchSource == LaunchSource.ACCOUNTSAFE) { //开启安全中心
				mPresenter.openSecureCenter();
			}else if(launchSource == LaunchSource.AppLock){
			}else if(launchSource == LaunchSource.RESETSOFTPSW){ //修改密码
				mPresenter.openAppLockSettings();
			}
			// Runs after any launch source, including null, whenever the result is OK with data.
			mPresenter.refreshView(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Compares identity against the stored views; clicks from any other view are ignored.
		if(v == phoneBindView){
			mPresenter.openBindPhone();
		} else if (v == modifyPasswordItem) {
			mPresenter.openChangePassword();
		}
	}

}
