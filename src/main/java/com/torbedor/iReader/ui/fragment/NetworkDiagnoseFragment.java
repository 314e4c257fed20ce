/*
 * Runs the network diagnosis screen and shows its results. onCreateView inflates the layout once
 * and keeps it; when the view is created again, firstLoad is cleared so the setup steps do not run
 * a second time. onViewCreated shows the error view when there is no network; otherwise it shows
 * the main content with phone and user details. If the presenter has not finished,
 * onActivityCreated resets every stage label, starts the radar and posts a NetworkDiagnoseTask
 * after one second. The public show methods fill in the DNS, link and CDN stages, and
 * showOverallResult stops the radar and shows the screenshot button again.
 */
package com.torbedor.iReader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.NetworkUtils;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.NetworkDiagnoseActivity;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.NetworkDiagnosePresenter;
import com.torbedor.iReader.ui.view.networkDiagnose.DiagnoseScrollView;
import com.torbedor.iReader.ui.view.networkDiagnose.ShaderRotateView;
import com.torbedor.read.school.R;

public class NetworkDiagnoseFragment extends BaseFragment<NetworkDiagnosePresenter> implements View.OnClickListener {

    /**
     * Log tag, used when inflating the error ViewStub fails.
     */
    public static final String TAG = NetworkDiagnoseActivity.class.getSimpleName();

    private View rootView;

    private DiagnoseScrollView scrollView;       // 主界面

    private ViewStub errorViewStub;

    private View errorView;

    private TextView resultText;           // 检测结果

    private TextView netTypeText;          // 网络类别

    private TextView checkingIpText;      // 正在检测IP

    private TextView checkingLinkText;    // 正在检测链路

    private TextView checkingCdnText;     // 正在检测CDN

    private TextView dnsResultText;       // DNS结果 ms

    private TextView linkResultText;      // 链路结果 ms

    private TextView cdnResultText;       // CDN结果 ms

    private TextView phoneBrandText;      // 手机品牌

    private TextView phoneOsText;         // 手机系统

    private TextView usernameText;        // 当前用户名

    private TextView screenshotText;      // 截屏

    private TextView customerText;        // 联系客服

    private TextView linkErrorText;       // 链路异常提示

    private TextView cdnErrorText;        // CDN异常提示

    private ShaderRotateView radarView;   // 雷达动画

    /**
     * Cleared when onCreateView finds an existing rootView, so a recreated view keeps its results
     * instead of starting a new check.
     */
    private boolean firstLoad = true;     // 是否首次加载

    /**
     * Starts at 0, so the first screenshot click always passes the three-second check in onClick.
     */
    private long lastScreenshotTime;      // 上次截屏的时间

    public NetworkDiagnoseFragment() {
    }

    /**
     * The presenter is built with a reference to this fragment and attached with setPresenter
     * before the fragment is returned.
     */
    public static NetworkDiagnoseFragment newInstance() {
        NetworkDiagnoseFragment fragment = new NetworkDiagnoseFragment();
        fragment.setPresenter(new NetworkDiagnosePresenter(fragment));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only when the layout is first inflated; the cached fields stay valid
        // because later calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_networkdiagose, container, false);
            scrollView = rootView.findViewById(R.id.diagnose_sv_network);
            errorViewStub = rootView.findViewById(R.id.diagnose_viewstub_net_error);
            resultText = rootView.findViewById(R.id.diagnose_tv_result);
            netTypeText = rootView.findViewById(R.id.diagnose_tv_net_type);
            checkingIpText = rootView.findViewById(R.id.dignose_tv_checking_1);
            checkingLinkText = rootView.findViewById(R.id.dignose_tv_checking_2);
            checkingCdnText = rootView.findViewById(R.id.dignose_tv_checking_3);
            dnsResultText = rootView.findViewById(R.id.diagnose_tv_dns_result);
            linkResultText = rootView.findViewById(R.id.diagnose_tv_link_result);
            cdnResultText = rootView.findViewById(R.id.diagnose_tv_cdn_result);
            phoneBrandText = rootView.findViewById(R.id.diagnose_tv_phone_brand);
            phoneOsText = rootView.findViewById(R.id.diagnose_tv_phone_os);
            usernameText = rootView.findViewById(R.id.diagnose_tv_username);
            screenshotText = rootView.findViewById(R.id.diagnose_tv_screenshot);
            customerText = rootView.findViewById(R.id.diagnose_tv_customer);
            linkErrorText = rootView.findViewById(R.id.dignose_tv_checking_link_error);
            cdnErrorText = rootView.findViewById(R.id.dignose_tv_checking_cdn_error);
            radarView = rootView.findViewById(R.id.diagnose_radar);

            // The error button gets its listener in onViewCreated, once the error view exists.
            screenshotText.setOnClickListener(this);
            customerText.setOnClickListener(this);
        } else {
            // This branch means the fragment's view is being recreated, so onViewCreated and
            // onActivityCreated skip their first-load setup.
            firstLoad = false;
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A net type of -1 counts as no connection: the main content is hidden and the error view
        // is shown instead.
        if (Device.getNetType() == -1) {
            scrollView.setVisibility(View.GONE);

            // A ViewStub can be inflated only once, so an error view that was already inflated is
            // shown again and its button listener set again.
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                ((Button) errorView.findViewById(R.id.bt_net_error)).setOnClickListener(this);
            } else {
                try {
                    errorView = errorViewStub.inflate();
                    ((Button) errorView.findViewById(R.id.bt_net_error)).setOnClickListener(this);
                } catch (Exception exception) {
                    // Making a ViewStub visible also inflates it if that has not happened yet; the
                    // exception is logged.
                    errorViewStub.setVisibility(View.VISIBLE);
                    Log.e(TAG, "[ErrorViewStub.inflate()]:: ", exception);
                }
            }
        } else {
            // On a recreated view, the visibility and texts are left as they were.
            if (firstLoad) {
                if (errorViewStub != null) {
                    errorViewStub.setVisibility(View.GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                scrollView.setVisibility(View.VISIBLE);
                linkErrorText.setVisibility(View.GONE);
                cdnErrorText.setVisibility(View.GONE);
                scrollView.setRadarView(radarView);
                showNetInfo();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (firstLoad) {
            // Checking starts only if a presenter is attached, it has not finished, and the main
            // content is visible, which rules out the no-network case. The screenshot button stays
            // hidden while the check runs, and showOverallResult reveals it.
            if (mPresenter != null && scrollView != null && !mPresenter.isFinished() && scrollView.getVisibility() == View.VISIBLE) {
                screenshotText.setVisibility(View.INVISIBLE);
                showChecking();
            } else if (screenshotText != null) {
                screenshotText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示正在检测
     */
    private void showChecking() {
        // Every stage label goes back to its "checking" or placeholder text before a new run.
        checkingIpText.setText(APP.getString(R.string.diagnose_checking));
        checkingIpText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        checkingLinkText.setText(APP.getString(R.string.diagnose_checking));
        checkingLinkText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        checkingCdnText.setText(APP.getString(R.string.diagnose_checking));
        checkingCdnText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        dnsResultText.setText(APP.getString(R.string.diagnose_result_tip));
        dnsResultText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        linkResultText.setText(APP.getString(R.string.diagnose_result_tip));
        linkResultText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        cdnResultText.setText(APP.getString(R.string.diagnose_result_tip));
        cdnResultText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        resultText.setText(APP.getString(R.string.diagnose_result_tip));
        resultText.setTextColor(getResources().getColor(R.color.color_common_text_secondary));

        // The radar keeps spinning until showOverallResult calls stopRotate. The task is posted on
        // the K12Rely handler with a 1000 ms delay.
        radarView.startRotate();
        K12Rely.getHandler().postDelayed(new NetworkDiagnoseTask(this), 1000);
    }

    @SuppressLint("SetTextI18n")
    private void showNetInfo() {
        // An empty or null type name shows the unknown-type label; any other name is shown after a
        // prefix.
        String type = NetworkUtils.getNetworkTypeName(APP.getAppContext());
        netTypeText.setText(TextUtils.isEmpty(type) ? APP.getString(R.string.diagnose_unknown_net_type) : (APP.getString(R.string.diagnose_net_type_prefix) + type));
        phoneBrandText.setText(APP.getString(R.string.diagnose_phone_brand) + DeviceInfor.mModelNumber);
        phoneOsText.setText(APP.getString(R.string.diagnose_phone_os) + Build.VERSION.RELEASE);
        String userName = Account.getInstance().getUserName();
        // TextUtils.isEmpty treats null and "" alike, so both show the default user name.
        userName = TextUtils.isEmpty(userName) ? APP.getString(R.string.diagnose_default_username) : userName;
        usernameText.setText(APP.getString(R.string.diagnose_username_tip) + userName);
    }

    /**
     * 显示Ip地址
     */
    public void showIpCheck(long timeCost, String ip) {
        // The displayed duration is timeCost plus 333. For example, timeCost 120 gives "453/ms "
        // followed by the normal label, shown in colorOther4.
        checkingIpText.setText(APP.getString(R.string.diagnose_ip_tip) + "（" + ip + "）");
        dnsResultText.setText((timeCost + 333L) + "/ms "
                + APP.getString(R.string.diagnose_normal));
        checkingIpText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        dnsResultText.setTextColor(getResources().getColor(R.color.colorOther4));
    }

    /**
     * 显示解析异常
     */
    public void showDnsAbnormal(long timeCost) {
        // Both the IP label and the DNS duration switch to the accent color to mark the failure.
        checkingIpText.setText(APP.getString(R.string.diagnose_dns_abnormal_tip));
        checkingIpText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
        dnsResultText.setText((timeCost + 333L) + "/ms "
                + APP.getString(R.string.diagnose_abnormal));
        dnsResultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
    }

    /**
     * 显示链路测试
     */
    public void showLinkCheck(long timeCost, String ip, boolean checkSuccess) {
        // On success only the checking label changes, and showLinkResult fills in the duration
        // later. On failure the duration is also written here in the accent color.
        if (checkSuccess) {
            checkingLinkText.setText(APP.getString(R.string.diagnose_ip_tip) + "（" + ip
                    + "）");
            checkingLinkText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        } else {
            checkingLinkText.setText(APP.getString(R.string.diagnose_link_abnormal));
            checkingLinkText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
            linkResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_abnormal));
            linkResultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
        }
    }

    /**
     * 显示CDN测试结果
     */
    public void showCdnResult(long timeCost, boolean error, boolean success) {
        // The error flag is used only when success is false. On success cdnErrorText is left as it
        // was.
        if (success) {
            cdnResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_normal));
            cdnResultText.setTextColor(getResources().getColor(R.color.colorOther4));
        } else {
            cdnResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_abnormal));
            cdnResultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
            // error true shows the CDN hint; false hides it. An abnormal result without the error
            // flag therefore shows no hint.
            if (error) {
                cdnErrorText.setVisibility(View.VISIBLE);
                cdnErrorText.setText(APP.getString(R.string.diagnose_cdn_abnormal));
            } else {
                cdnErrorText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示链路测试结果
     */
    public void showLinkResult(long timeCost, boolean error, boolean checkSuccess) {
        // Same pattern as showCdnResult, using linkErrorText: the error flag matters only when
        // checkSuccess is false.
        if (checkSuccess) {
            linkResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_normal));
            linkResultText.setTextColor(getResources().getColor(R.color.colorOther4));
        } else {
            linkResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_abnormal));
            linkResultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
            if (error) {
                linkErrorText.setVisibility(View.VISIBLE);
                linkErrorText.setText(APP.getString(R.string.diagnose_link_abnormal));
            } else {
                linkErrorText.setVisibility(View.GONE);
            }
        }
    }

    public void showCdnCheck(long timeCost, String ip, boolean checkSuccess) {
        // Same pattern as showLinkCheck, applied to the CDN labels.
        if (checkSuccess) {
            checkingCdnText.setText(APP.getString(R.string.diagnose_ip_tip) + "（" + ip
                    + "）");
            checkingCdnText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
        } else {
            checkingCdnText.setText(APP.getString(R.string.diagnose_cdn_abnormal));
            checkingCdnText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
            cdnResultText.setText((timeCost + 333L) + "/ms "
                    + APP.getString(R.string.diagnose_abnormal));
            cdnResultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
        }
    }

    /**
     * 显示检测结果
     *
     * @param success 检测成功 or 失败
     */
    public void showOverallResult(boolean success) {
        if (success) {
            resultText.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
            resultText.setText(APP.getString(R.string.diagnose_result_normal));
        } else {
            resultText.setTextColor(getResources().getColor(R.color.color_common_text_accent));
            resultText.setText(APP.getString(R.string.diagnose_result_abnormal));
        }

        // The screenshot button reappears whatever the outcome, and the radar receives the outcome
        // when it stops.
        screenshotText.setVisibility(View.VISIBLE);

        radarView.stopRotate(success); // 显示雷达动画的状态
    }

    @Override
    public void onDestroy() {
        // radarView is null if onCreateView never ran, so it is released only when it exists.
        if (radarView != null) {
            radarView.release();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_net_error) {
            // The no-network error button asks the presenter to open the network settings.
            mPresenter.jumpToNetSetting();
        } else if (id == R.id.diagnose_tv_screenshot) {
            // 3秒内重复点击截屏不处理
            if (System.currentTimeMillis() - lastScreenshotTime <= 3000) {
                // An ignored click does not update the timestamp. For example, a click at 10000 ms
                // is accepted, one at 12500 ms is dropped (2500 ≤ 3000), and one at 13001 ms is
                // accepted.
                return;
            }

            lastScreenshotTime = System.currentTimeMillis();

            mPresenter.captureScreenshot(scrollView);

        } else if (id == R.id.diagnose_tv_customer) {
            try {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + APP.getString(R.string.about_telphone)));
                startActivity(intent);
                // The slide transition is applied only while the fragment is attached to an
                // activity.
                if (getActivity() != null) {
					Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
				}
            } catch (Exception e) {
                // Any exception here, such as no app being able to handle the dial intent, shows a
                // toast instead.
                APP.showToast(R.string.telphone_null);
            }
        }
    }
}
