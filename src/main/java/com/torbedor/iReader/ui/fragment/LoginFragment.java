/*
 * Runs the account screens of one fragment: onCreateView inflates an outer layout once, and then
 * exactly one of initLoginView, showChangePwdView, showBindPhoneView or showChangeBindPhoneView
 * fills the account_stub ViewStub and wires the new views to listener objects built in the
 * constructor. The presenter is created in onAttach, so anything that touches mPresenter must run
 * after attach. In the login and change-password modes two page views share a ZYViewPager, and a
 * PageChangeListener keeps the switch link text in step with the page shown. The current page
 * index survives state loss, and leaving the screen needs two back presses.
 */
package com.torbedor.iReader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.ActionListener;
import com.torbedor.iReader.account.Login.ui.CredentialsListener;
import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;
import com.torbedor.iReader.account.Login.ui.LoginViewChangePwdByPwd;
import com.torbedor.iReader.account.Login.ui.LoginViewPassword;
import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.DeviceInfoUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoginPresenter;
import com.torbedor.iReader.ui.view.widget.WHRatioImageView;
import com.torbedor.read.school.R;

import device.DeviceUtil;

import java.util.ArrayList;

/**
 * The mode is never stored in a field; it shows only through which views are non-null, such as
 * passwordView in login mode or changePwdView in change-password mode.
 */
public class LoginFragment extends BaseFragment<LoginPresenter> {
    private LoginViewPassword passwordView;
    private LoginViewChangePwdByPwd changePwdView;

    View weixinBlock;
    View sinaWeiboBlock;
    View qqBlock;
    ZYViewPager contentPager;
    private RelativeLayout rootLayout;
    private TextView forgetPasswordView;
    private TextView switchLoginTypeView;
    private TextView passwordTitleView;
    private LoginViewPcode pcodeView;
    private TextView newDeviceVerifyTip;
    private TextView phoneLostView;
    private ImageView scanIcon;                 // 右上角扫描按钮
    private TextView statusBarView;

    /**
     * Starts false and is set true only by showIdentifyPhoneView and showSafeBindView;
     * enableGesture returns it.
     */
    private boolean gestureEnabled = false;

    private LoginSubmitListener pcodeCallback;
    private ActionListener passwordCallback;
    private PcodeRequestListener pcodeSubmitCallback;

    private CredentialsListener changePwdCallback;

    private View.OnClickListener thirdPartyClickListener;

    /**
     * Counts back presses for the two-press exit in onBackPress.
     */
    int backPressCount;
    private Runnable exitRunnable;

    /**
     * Each listener gets this fragment, so the same instances are reused by every mode that wires
     * pcodeView, passwordView or changePwdView.
     */
    public LoginFragment() {
        pcodeCallback = new LoginSubmitHandler(this);
        passwordCallback = new LoginStudentCodeHandler(this);
        pcodeSubmitCallback = new LoginCaptchaListener(this);
        changePwdCallback = new LoginAccountListener(this);
        thirdPartyClickListener = new LoginThirdPartyClickListener(this);
        exitRunnable = new LoginBackPressResetRunnable(this);
    }

    /**
     * Copies the caller's mappings into a fresh Bundle, so later putAll calls in mergeIntentExtras
     * change only this fragment's arguments and not the caller's bundle; with null args the
     * fragment has no arguments until mergeIntentExtras creates them.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        if (args != null) {
            Bundle realArgs = new Bundle();
            realArgs.putAll(args);
            fragment.setArguments(realArgs);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every use of mPresenter relies on this running first, including onNavigationClick,
        // mergeIntentExtras and onActivityResult.
        this.setPresenter(new LoginPresenter(this));

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, hence the lint suppression; the result of
        // super.onCreateView is discarded and this layout becomes the fragment's root.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.account_main, null);
        WHRatioImageView bottomBg = (WHRatioImageView) rootLayout.findViewById(R.id.login_img_denglu_bottom_bg);
        // Fixes the bottom background image to a constant width-to-height ratio so its height
        // follows the screen width.
        bottomBg.setRatio(2.6600986F);
        return rootLayout;
    }

    /**
     * Lazily builds the toolbar scan button once and returns the same instance afterwards, so
     * repeated calls do not create a second listener.
     */
    private ImageView getScanIcon() {
        if (scanIcon == null) {
            scanIcon = new ImageView(getContext());
            int dimension = (int) getResources().getDimension(R.dimen.play_icon_padding);
            scanIcon.setPadding(dimension, dimension, dimension, dimension);
            scanIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            scanIcon.setImageResource(R.drawable.icon_library_barcode_new);
            scanIcon.setOnClickListener(new LoginScanClickListener(this));
        }
        return scanIcon;
    }

    private void addStatusBarView() {
        // The null check stops a second strip from being added, and nothing is added unless
        // DeviceUtil reports a tinted status bar; the strip is as tall as Util.getStatusBarHeight
        // and takes the status bar colour.
        if (statusBarView == null && DeviceUtil.isStatusBarTinted()) {
            statusBarView = new TextView(getActivity());
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight()));
            statusBarView.setBackgroundColor(DeviceUtil.getStatusBarColor());
            rootLayout.addView(statusBarView);
        }
    }

    @Override
    public void onNavigationClick(View view) {
        mPresenter.goBack();
    }

    /**
     * Extras from the new intent overwrite argument keys with the same name. If data or its extras
     * are null, the arguments stay as they were and no ticket check runs.
     */
    public void mergeIntentExtras(Intent data) {
        if (data != null) {

            Bundle bundle = getArguments();
            // Arguments are null when newInstance got null args.
            if (bundle == null) { // new 对象
                bundle = new Bundle();
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                bundle.putAll(extras);
                setArguments(bundle);
                mPresenter.checkTicket(); // 合并bundle后才检查ticket
            }
        }
    }

    /**
     * Builds login mode. The stub is replaced by account_main_login on inflate, so the lookups
     * below run only after inflation.
     */
    public void initLoginView() {
        // 定制ToolBar
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(null);
        scanIcon = getScanIcon();
        mToolbar.addEndView(scanIcon);
        addStatusBarView();

        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.account_stub);
        stub.setLayoutResource(R.layout.account_main_login);
        stub.inflate();
        stub.requestFocus();

        pcodeView = new LoginViewPcode(getActivity());
        passwordView = new LoginViewPassword(getActivity());
        contentPager = (ZYViewPager) rootLayout.findViewById(R.id.login_content);
        ArrayList<View> views = new ArrayList<>();
        // Page order matters: index 0 is the password page and index 1 is the pcode page, which is
        // what PageChangeListener tests with i == 1.
        views.add(passwordView);
        views.add(pcodeView);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        contentPager.setAdapter(viewPagerAdapter);
        passwordTitleView = (TextView) rootLayout.findViewById(R.id.account_password_title);
        forgetPasswordView = (TextView) rootLayout.findViewById(R.id.account_password_forget);
        weixinBlock = rootLayout.findViewById(R.id.account_block_threeplatform_weixin);
        sinaWeiboBlock = rootLayout.findViewById(R.id.account_block_threeplatform_sina_weibo);
        qqBlock = rootLayout.findViewById(R.id.account_block_threeplatform_tencent_qq);
        weixinBlock.setOnClickListener(thirdPartyClickListener);
        sinaWeiboBlock.setOnClickListener(thirdPartyClickListener);
        qqBlock.setOnClickListener(thirdPartyClickListener);

        forgetPasswordView.setOnClickListener(new LoginClickListener(this));

        switchLoginTypeView = (TextView) rootLayout.findViewById(R.id.account_main_switchlogintype);

        pcodeView.setLoginListener(pcodeCallback);
        pcodeView.setPcodeListener(pcodeSubmitCallback);
        // Both pages send their login callbacks to pcodeCallback; only passwordView also gets
        // passwordCallback.
        passwordView.setLoginListener(pcodeCallback);
        passwordView.setPasswordCallback(passwordCallback);
        switchLoginTypeView.setOnClickListener(new LoginPagerToggleClick(this));
        // true selects login-tab behaviour in PageChangeListener.
        contentPager.setOnPageChangeListener(new PageChangeListener(true));

        // Starts with the texts for page 0; after a swipe to page 1, PageChangeListener swaps the
        // two strings and hides the forgot-password link.
        switchLoginTypeView.setText(R.string.login_switch_by_mobile);
        passwordTitleView.setText(R.string.login_switch_by_account);

        forgetPasswordView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
                .findViewById(R.id.bottom_layout).getLayoutParams();
        // Util.dipToPixel2 converts the dip value to pixels for the bottom layout's margin.
        layoutParams.bottomMargin = Util.dipToPixel2(130);
        TextView useAgreement = (TextView) rootLayout.findViewById(R.id.useAgreement);
        useAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        useAgreement.getPaint().setAntiAlias(true);//抗锯齿
        TextView privacyPolicy = (TextView) rootLayout.findViewById(R.id.privacyPolicy);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setAntiAlias(true);

        useAgreement.setOnClickListener(new LoginPrimaryActionClick(this));
        privacyPolicy.setOnClickListener(new LoginSecondaryActionClick(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request code 32768 returns RESULT_OK with data; the "ticket" extra,
        // possibly null, goes to the presenter's hall-ticket login.
        if (requestCode == 32768 && resultCode == Activity.RESULT_OK && data != null) {
            String ticket = data.getStringExtra("ticket");
            if (mPresenter != null) {
                mPresenter.loginWithHallTicket(ticket);
            }
        }
    }

    public void fillPhoneNumber() {
        String phoneNumber = DeviceInfoUtil.getPhoneNumber(getActivity());
        // Fills the number only when the device reports a real one and the field is still empty.
        // For example, "Unknown" in any letter case is skipped, and a number the user already
        // typed is never replaced. It does nothing before a mode has created pcodeView.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equalsIgnoreCase("Unknown")
                && pcodeView != null && TextUtils.isEmpty(pcodeView.getPhone())) {
            pcodeView.setPhone(phoneNumber);
        }
    }

    public void resetPcodeView() {
        pcodeView.requestPhoneFocus();
        pcodeView.showInputMethod();
    }

    /**
     * Change-password mode: page 0 verifies by pcode with the given phone fixed, and page 1
     * changes the password by entering the old one.
     */
    public void showChangePwdView(String phone) {
        mToolbar.setTitle("修改密码");
        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.account_stub);
        stub.setLayoutResource(R.layout.account_main_changepwd);
        stub.inflate();
        stub.requestFocus();
        pcodeView = new LoginViewPcode(getActivity());
        changePwdView = new LoginViewChangePwdByPwd(getActivity());
        contentPager = (ZYViewPager) rootLayout.findViewById(R.id.login_content);
        // 不允许左右滑动切换页面
        contentPager.setCanScroll(false);
        ArrayList<View> views = new ArrayList<>();
        views.add(pcodeView);
        views.add(changePwdView);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        contentPager.setAdapter(viewPagerAdapter);
        switchLoginTypeView = (TextView) rootLayout.findViewById(R.id.account_main_switchlogintype);

        pcodeView.setPhone(phone);
        pcodeView.disablePhoneInput();
        pcodeView.setLoginListener(pcodeCallback);
        pcodeView.setPcodeListener(pcodeSubmitCallback);
        changePwdView.setSubmitListener(changePwdCallback);
        switchLoginTypeView.setOnClickListener(new LoginPagerSwapClick(this));
        // false selects the change-password text toggle in PageChangeListener.
        contentPager.setOnPageChangeListener(new PageChangeListener(false));

        // Matches the text PageChangeListener sets for page 0.
        switchLoginTypeView.setText("通过验证原密码修改");
    }

    public void showBindPhoneView() {
        mToolbar.setTitle(getResources().getString(R.string.account_phone_bind));
        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.account_stub);
        stub.setLayoutResource(R.layout.account_main_bindphone);
        stub.inflate();
        // Here pcodeView comes from the inflated layout instead of being created in code, and
        // there is no pager, so contentPager stays null unless set by another mode.
        pcodeView = (LoginViewPcode) rootLayout.findViewById(R.id.login_pcode);
        pcodeView.setLoginListener(pcodeCallback);
        pcodeView.setPcodeListener(pcodeSubmitCallback);
        pcodeView.setSubmitButtonText(getResources().getString(R.string.login_phone_bind_btn));
        newDeviceVerifyTip = (TextView) rootLayout.findViewById(R.id.login_new_divice_verify_tip);
        phoneLostView = (TextView) rootLayout.findViewById(R.id.login_phone_lost);
        newDeviceVerifyTip.setVisibility(View.VISIBLE);
    }

    public void showChangeBindPhoneView() {
        mToolbar.setTitle(getResources().getString(R.string.account_change_phone_bind));
        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.account_stub);
        stub.setLayoutResource(R.layout.account_main_bindphone);
        stub.inflate();
        // findViewById here is the base fragment's lookup, not rootLayout's; it shows the top
        // shadow and hides the bottom image for this mode.
        View viewById = findViewById(R.id.top_shadow);
        viewById.setVisibility(View.VISIBLE);//顶部阴影
        findViewById(R.id.login_img_denglu_bottom_bg).setVisibility(View.GONE);
        pcodeView = (LoginViewPcode) rootLayout.findViewById(R.id.login_pcode);
        pcodeView.setLoginListener(pcodeCallback);
        pcodeView.setPcodeListener(pcodeSubmitCallback);
        pcodeView.setSubmitButtonText(getResources().getString(R.string.login_next));
        // The fixed phone gets the account's raw number, while the visible field shows the
        // Util.getEncryPhone form of it and is made read-only.
        pcodeView.setFixedPhone(Account.getInstance().getUserPhone());
        pcodeView.setPhone(Util.getEncryPhone(Account.getInstance().getUserPhone()));
        pcodeView.setPhoneEditable(false);
        newDeviceVerifyTip = (TextView) rootLayout.findViewById(R.id.login_new_divice_verify_tip);
        phoneLostView = (TextView) rootLayout.findViewById(R.id.login_phone_lost);
    }

    /**
     * Reuses the change-bind screen to enter a new number: it clears password, phone and fixed
     * phone, makes the phone editable again, and resets the code button through clearPcodeInput.
     */
    public void showBindPhoneInput() {
        pcodeView.setSubmitButtonText(getResources().getString(R.string.login_phone_bind_btn));
        pcodeView.setPassword("");
        pcodeView.setPhone("");
        pcodeView.setFixedPhone("");
        pcodeView.setPhoneEditable(true);
        pcodeView.setPhoneHint(getResources().getString(R.string.login_tip_bind_phone_new));
        clearPcodeInput();
        pcodeView.setPcodeButtonText(getResources().getString(R.string.login_pcode_getcode));
        pcodeView.setVoiceVisibility(View.GONE);
        pcodeView.requestPhoneFocus();
    }


    /**
     * Builds on showBindPhoneView and then overrides its title, so the bind-phone setup has to run
     * first; a null or empty phone becomes "", and the field is locked either way.
     */
    public void showIdentifyPhoneView(String phone) {
        showBindPhoneView();
        mToolbar.setTitle(getResources().getString(R.string.account_phone_identify));
        if (TextUtils.isEmpty(phone)) {
            pcodeView.setPhone("");
        } else {
            pcodeView.setPhone(phone);
        }
        pcodeView.setPhoneEditable(false);
        gestureEnabled = true;                               // 允许左滑关闭
        newDeviceVerifyTip.setVisibility(View.VISIBLE);
        newDeviceVerifyTip.setText(getResources().getString(R.string.account_safe_identify_tip));
        phoneLostView.setVisibility(View.VISIBLE);
        // The lost-phone link is shown and wired only in this mode; showBindPhoneView only looks
        // it up.
        phoneLostView.setOnClickListener(new LoginTertiaryActionClick(this));

    }

    public void showSafeBindView() {
        this.showBindPhoneView();
        newDeviceVerifyTip.setVisibility(View.VISIBLE);
        newDeviceVerifyTip.setText(getResources().getString(R.string.account_safe_bind_tip));
        gestureEnabled = true;                   // 允许手势
    }

    /**
     * Puts pcodeSid into the password field, sets the countdown state and submits at once through
     * the login listener that is already wired.
     */
    public void showPcodeVerify(String pcodeSid) {
        pcodeView.setPassword(pcodeSid);
        pcodeView.showCountdown(false, true, "");
        pcodeView.submitLogin();
    }

    public void clearPcodeInput() {
        // Delegates to pcodeView.resetPcodeButton with 0, which also serves showBindPhoneInput.
        pcodeView.resetPcodeButton(0);
    }

    public void setPcodeState(int state) {
        pcodeView.setPcodeButtonVisibility(state);
    }

    public void setPcodeVerifyState(boolean show, boolean showVoice, String time) {
        pcodeView.showCountdown(show, showVoice, time);
    }

    /**
     * Always consumes the back event. The first press (count 0 to 1) shows a toast and schedules
     * exitRunnable 3000 ms later. Any later press takes the else branch, cancels that pending
     * runnable and posts LoginExitRunnable.
     */
    @Override
    public boolean onBackPress() {
        backPressCount++;
        if (backPressCount == 1) {
            APP.showToast(R.string.app_exist);
            getHandler().postDelayed(exitRunnable, 3000);
            return true;
        } else {
            getHandler().removeCallbacks(exitRunnable);
            getHandler().post(new LoginExitRunnable(this));
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // contentPager is set only in login or change-password mode, so the bind-phone modes save
        // no index.
        if (contentPager != null) {
            outState.putInt("index", contentPager.getCurrentItem());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && contentPager != null) {
            // getInt returns 0 when "index" is missing, which selects the first page; restoring
            // runs only if a pager already exists at this point.
            int index = savedInstanceState.getInt("index");
            contentPager.setCurrentItem(index, false);
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Fills the account field from the result's "phone" extra, but only in login mode, where
        // passwordView exists.
        if (data != null && passwordView != null) {
            String account = data.getStringExtra("phone");
            passwordView.fillAccount(account);
        }
    }

    @Override
    protected boolean enableGesture() {
        return gestureEnabled;
    }

    /**
     * Serves a fixed list of views that are created up front. Each page's object is the view
     * itself, which is why isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> pages;

        public ViewPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);
            // Adds the page's own view to the pager container, so each view instance must not
            // already have a parent.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * loginTabMode true drives the login tabs; false only swaps the change-password switch text.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean loginTabMode;

        public PageChangeListener(boolean flag) {
            this.loginTabMode = flag;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            if (loginTabMode) {
                switchLoginTypeView.setText(i == 1 ? getString(R.string.login_switch_by_account)
                        : getString(R.string.login_switch_by_mobile));
                // On page 1, the pcode page, the forgot-password link is hidden and the phone
                // field takes focus; on page 0 the link shows again.
                forgetPasswordView.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
                passwordTitleView.setText(i == 1 ? getString(R.string.login_switch_by_mobile)
                        : getString(R.string.login_switch_by_account));
                if (i == 1) pcodeView.requestPhoneFocus();
            } else {
                // In change-password mode page 0 is the pcode page, so the link offers the
                // old-password route, and page 1 offers the phone route back.
                switchLoginTypeView.setText(i == 0 ? "通过验证原密码修改" : "手机号找回密码");

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

}
