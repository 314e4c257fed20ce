/*
 * Drives the account-security settings page: each resume shows the locally stored phone number, or
 * a bind-phone tip when logged out, and with a network asks K12UserInfoLoader for fresh info. The
 * loader's answer comes back through SecurityInfoListener, which posts a PhoneTipTask that writes
 * the phone into the same view field. The remaining public methods are click handlers that open
 * the login, web security center, app-lock, bind-phone and change-password screens. Note that the
 * phone display and secure center check PluginRely.isLoginSuccess, while ensureLoggedIn checks
 * Account.hasSession.
 */
package app.account2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.K12UserInfoLoader;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.login.fragment.BindPhoneFragment;
import com.torbedor.iReader.login.fragment.InputOriginPasswordFragment;
import com.torbedor.iReader.login.fragment.InputOriginPhoneFragment;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.AccountSafeFragment;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.AppLockActivity;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.read.school.R;

/**
 * 账号安全设置页的presenter
 */
public class AccountSafePresenter extends FragmentPresenter<AccountSafeFragment> {

    /**
     * Base PHP address plus the security center path; openSecureCenter appends the common
     * parameters and a pk pair before loading it in a web activity.
     */
    private static final String SECURE_CENTER_URL = URL.URL_BASE_PHP + "/zybook3/app/app.php?ca=User_SecureCenter.Index";

    public AccountSafePresenter(AccountSafeFragment view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true re-requests the security info every time the page comes back to the front,
        // not only on first display.
        refreshView(true);
    }

    /**
     * needGet matters only when logged in: the local phone from Account is shown at once and, if
     * needGet is true, later replaced by the loaded value. When logged out, only the tip string is
     * shown and no request is made.
     */
    public void refreshView(boolean needGet) {
        boolean isLogined = PluginRely.isLoginSuccess();
        if (!isLogined) {
            getView().setPhoneNumber(APP.getString(R.string.setting_bind_phone_tip));
        } else {
            getView().setPhoneNumber(Account.getInstance().getUserPhone());
            if (needGet) {
                loadSecurityInfo();
            }
        }
    }

    private void loadSecurityInfo() {
        // A result of -1 is treated as no network; nothing is requested and the locally stored
        // phone stays on screen.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) != -1) {
            K12UserInfoLoader loader = new K12UserInfoLoader();
            // The result comes back through SecurityInfoListener, which posts a PhoneTipTask.
            loader.setListener(new SecurityInfoListener(this));
            loader.loadUserInfo();
        }
    }

    /**
     * Logged-out users get LoginActivity sliding up from the bottom, tagged with ACCOUNTSAFE.
     * Logged-in users get the security center in ActivityWeb sliding in from the left. Both start
     * from the fragment, so results return to the fragment.
     */
    public void openSecureCenter() {
        boolean isLogined = PluginRely.isLoginSuccess();
        if (!isLogined) {
            Intent intent = new Intent(getView().getActivity(), LoginActivity.class);
            intent.putExtra("LauncherBy", LaunchSource.ACCOUNTSAFE);
            getView().startActivityForResult(intent, 28672);
            Util.overridePendingTransition(getView().getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
        } else {
            Intent intent = new Intent(getView().getActivity(), ActivityWeb.class);
            // The pk pair is joined with & because the base URL already carries a query string (it
            // contains ?ca=).
            intent.putExtra("url", URL.appendURLParam(SECURE_CENTER_URL) + "&pk=client_secCenter");
            intent.putExtra("hideRightIcon", true);
            getView().startActivityForResult(intent, 8450);
            Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Returns true when a session exists; otherwise shows the cloud login dialog with the given
     * source and returns false, so the caller should stop.
     */
    public boolean ensureLoggedIn(LaunchSource from) {
        if (!Account.getInstance().hasSession()) {
            getView().showCloudLoginDialog(from);
            return false;
        }
        return true;
    }

    public void openAppLockSettings() {
        // In multi-window mode, app lock settings never open; a toast explains why.
        if (APP.isInMultiWindowMode) {
            APP.showToast(R.string.tip_mulitwindow_mode_limit_m);
            return;
        }

        // Both the config flag and a session are required. The && order means the login dialog
        // appears only when app lock is enabled, and the analytics event fires only when the
        // screen really opens.
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && ensureLoggedIn(LaunchSource.RESETSOFTPSW)) {
            BEvent.event("change_password");

            Intent intent = new Intent(getView().getActivity(), AppLockActivity.class);
            intent.putExtra("setting_in", true);
            getView().getActivity().startActivity(intent);
            Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Unlike openSecureCenter, this starts the login from the activity, so its result is delivered
     * to the activity, not the fragment.
     */
    public void openLogin(LaunchSource from) {
        Intent intent = new Intent(getView().getActivity(), LoginActivity.class);
        intent.putExtra("LauncherBy", from);
        getView().getActivity().startActivityForResult(intent, 28672);
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
    }

    public void openBindPhone() {
        // An account without a phone binds a new one: the bind screen gets the user token and
        // hides its skip option. An account with a phone must first verify the current number.
        if (TextUtils.isEmpty(Account.getInstance().getUserPhone())) {
            Bundle data = new Bundle();
            data.putBoolean("hideSkip", true);
            data.putString("token", Account.getInstance().getUserKen());
            BindPhoneFragment bindPhoneFragment = BindPhoneFragment.newInstance(data);
            getView().getCoverFragmentManager().startFragmentForResult(bindPhoneFragment, 28672);
        } else {
            // 验证原手机号
            BaseFragment originPhoneFragment = new InputOriginPhoneFragment();
            // An empty Bundle is set so that getArguments() on this fragment returns a Bundle
            // rather than null.
            originPhoneFragment.setArguments(new Bundle());
            getView().getCoverFragmentManager().startFragmentForResult(originPhoneFragment, 28672);
        }
    }

    public void openChangePassword() {
        // 输入原密码
        InputOriginPasswordFragment fragment = new InputOriginPasswordFragment();
        // Started without a request code, unlike the phone screens, so this presenter gets no
        // result when the password screen closes.
        getView().getCoverFragmentManager().startFragment(fragment);
    }
}
