/*
 * Hosts a payment page in a full-screen window on top of the WebFragment that ActivityOnline
 * starts. onCreate finishes any earlier instance, registers this one in a static slot, reads the
 * fee key, info, URL and start source from the intent, and wires the web view listener. On its
 * first start it loads one of three things: the given HTML, the shared auto-buy content or the fee
 * URL. Outcomes arrive as handler messages, which reset or complete the auto-buy store, set the
 * activity result, broadcast "action_fee" with success or failure, and finish. onDestroy clears
 * the static slot and the fee-showing flag only when this is still the registered instance.
 */
package com.torbedor.iReader.online.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AccountCleaner;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.ExitAnimConfig;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

public class ActivityFee extends ActivityOnline {
    public static final int   RESULT_SUCCESS_CODE    = 1;
    public static final int   RESULT_FAILED_CODE     = 2;

    /**
     * Intent extra names read in onCreate; KEY_FEE_KEY is also the extra name under which the fee
     * key goes out in the action_fee broadcast.
     */
    public static final String KEY_FEE_KEY     = "feeKey";
    public static final String KEY_FEE_INFO    = "feeInfo";
    public static final String KEY_FEE_URL     = "feeUrl";
    public static final String KEY_START_FROM  = "start_from";

    @SuppressLint("StaticFieldLeak")
    private static ActivityFee instance;

    protected CustomWebView webView;
    TextView orderTitleView;
    private ViewGroup titleContainer;
    private String feeKey;
    private String feeInfo;
    private String feeUrl;
    private int startFrom;
    private OnWebViewEventListener webViewListener = new FeeWebViewListener(this);
    /**
     * Set by message 910042, which onResume posts 500 ms later, and cleared in onPause; while
     * true, Back with no web history posts message 603, which cancels and finishes.
     */
    private boolean isWaitingForResult;

    public ActivityFee() {
    }

    @Override
    public boolean handleMessage(Message message) {

        // True when a case consumed the message; otherwise the base handler gets it at the end.
        boolean canhandle = false;
        switch (message.what) {
        case 101:

            // Message 101 cancels only when the web view has no history to go back in; otherwise
            // it is consumed with no effect.
            if (!webView.canGoBack()) {
                autobuy.AutoBuyStore.getInstance().reset();
                notifyFeeCanceled();

                finish();
            }
            canhandle = true;
            break;


        case 601: {

            // An arg1 of 2 hands the message to the base handler untouched; any other value counts
            // as a successful purchase.
            if (message.arg1 == 2) {
                return super.handleMessage(message);

            } else {
                hideProgressDialog();

                autobuy.AutoBuyStore.getInstance().onBuySuccess();

                // arg2 of 1 also turns auto-buy on; for example arg1=0, arg2=1 records success,
                // opens auto-buy, sets RESULT_OK, broadcasts isFee=true and finishes.
                boolean isOpenAuto = (message.arg2 == 1);
                if (isOpenAuto){
                    autobuy.AutoBuyStore.getInstance().openAutoBuy();
                }

                setResult(RESULT_OK);
                sendFeeBroadcast(true);
                finish();
            }
            canhandle = true;
        }
        break;

        case 602: {

            // For arg1 of 2 the auto-buy state is reset before delegating, unlike the matching
            // branch of message 601.
            if (message.arg1 == 2) {
                autobuy.AutoBuyStore.getInstance().reset();
                return super.handleMessage(message);
            } else {
                hideProgressDialog();

                autobuy.AutoBuyStore.getInstance().reset();

                APP.showToast(getResources().getString(R.string.oder_fail));
                notifyFeeCanceled();
                finish();
            }
            canhandle = true;
        }
        break;

        case 603:

        {

            hideProgressDialog();

            autobuy.AutoBuyStore.getInstance().reset();

            notifyFeeCanceled();
            finish();
            canhandle = true;
        }
        break;

        case 119: {
            hideProgressDialog();

            autobuy.AutoBuyStore.getInstance().reset();

            APP.showToast(APP.getString(R.string.pack_accept_fail));
            notifyFeeCanceled();
            finish();
            canhandle = true;
        }
        break;

        // canhandle stays false, so after the flag is set 910042 also reaches the base handler.
        case 910042: {
            isWaitingForResult = true;
            break;
        }
        case 90018: {
            APP.showToast(APP.getString(R.string.quit_auto_read));
            canhandle = true;
            break;
        }
        }
        return canhandle || super.handleMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isWaitingForResult = false;
        // Removing the pending message keeps a delayed 910042 from arming the flag after the
        // activity has paused.
        getHandler().removeMessages(910042);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHandler().sendEmptyMessageDelayed(910042, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before this instance is registered, so it cancels and finishes only a previous fee
        // page.
        clearCurrActivity();
        ActivityFee.instance = this;

        feeKey = getIntent().getStringExtra(KEY_FEE_KEY);
        feeInfo = getIntent().getStringExtra(KEY_FEE_INFO);
        feeUrl = getIntent().getStringExtra(KEY_FEE_URL);
        startFrom = getIntent().getIntExtra(KEY_START_FROM, 0);

        titleContainer = (ViewGroup) findViewById(R.id.online_title);
        titleContainer.setVisibility(View.VISIBLE);

        // With false the top margin is written into the title's existing params object without
        // calling setLayoutParams; the reassignment happens only on multi-window changes.
        layoutTitle(false);

        WebFragment webFragment = (WebFragment) getCoverFragmentManager()
                .getFragmentByIndex(0);
        webFragment.getWebView().init(webViewListener);

        webFragment.getToolbar().setVisibility(View.GONE);

        webFragment.getRefreshWebView().disableRefresh();

        feepage.FeePageState.getInstance().setActive(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 布局铺满整个屏幕
        params.flags |= (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        window.setAttributes(params);

        // setElevation is called only on API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setElevation(0);
        findViewById(R.id.online_fee_x).setOnClickListener(
                new FeeBuyClickListener(this));

        // Taps outside the window do not finish it, so the page closes only through its own close
        // control, Back or handler messages.
        setFinishOnTouchOutside(false);

        // The same fragment's web view that received the listener above; onStart, onKeyUp,
        // onActivityResult and the handler all act on this field.
        webView = ((WebFragment)getCoverFragmentManager().getFragmentByIndex(0)).getWebView();

        // Paired with setFeeShowing(false) in onDestroy, which runs only for the registered
        // instance.
        session.LoginSessionManager.getInstance().setFeeShowing(true);
    }

    private void layoutTitle(boolean isRefresh) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleContainer.getLayoutParams();

        if (APP.isInMultiWindowMode) {  // 分屏
            params.topMargin =  Util.dipToPixel2(this, 100);
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // maxhw holds the smaller side; when that is the width the screen counts as portrait.
            // The margin is a quarter of the longer side: 1080x1920 portrait gives 1920/4 = 480
            // px, and 1920x1080 landscape gives the same. A square screen counts as portrait.
            int maxhw = outMetrics.widthPixels < outMetrics.heightPixels ? outMetrics.widthPixels : outMetrics.heightPixels;
            boolean isPortrait = (maxhw == outMetrics.widthPixels) ? true : false; // 是否纵屏

            params.topMargin = (isPortrait ? outMetrics.heightPixels : outMetrics.widthPixels) / 4;
        }

        if (isRefresh) {
            titleContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onCustomMultiWindowChanged(boolean isInMultiWindow) {
        super.onCustomMultiWindowChanged(isInMultiWindow);
        layoutTitle(true);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.online);
        findViewById(R.id.online_frame).setBackgroundColor(getResources().getColor(R.color.transparent));
        rootLayout = (ViewGroup) findViewById(R.id.online_layout);
        orderTitleView = (TextView) findViewById(R.id.tv_order_title);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading happens only on the first onStart, so coming back from another activity does not
        // reload the page.
        if (hasStarted)
            return;
        hasStarted = true;

        autobuy.ShareData shareData = autobuy.AutoBuyStore.getInstance().getShareData();
        // A non-empty feeKey renders feeInfo as HTML with the fee URL as base; otherwise shared
        // auto-buy content is rendered with its own URL; otherwise the fee URL is fetched, and an
        // empty one cancels and finishes at once.
        if(!StringUtil.isEmptyNull(feeKey)) {
            String url = AccountCleaner.prepareUrl(URL.appendURLParam(feeUrl));
            try {
                webView.loadDataWithBaseURL(url,feeInfo,"text/html",
                        "utf-8",url);
            } catch (Throwable th) {
                LOG.e(th);
            }
        } else {
            if(shareData != null) {
                String url = AccountCleaner.prepareUrl(URL.appendURLParam(shareData.getUrl()));
                try {
                    webView.loadDataWithBaseURL(url,shareData.getContent(),"text/html",
                            "utf-8",url);
                } catch (Throwable th) {
                    LOG.e(th);
                }
            }else {
                if (StringUtil.isEmpty(feeUrl)) {
                    notifyFeeCanceled();
                    finish();
                    return;
                }
                String url = AccountCleaner.prepareUrl(URL.appendURLParam(feeUrl));
                // Only the plain URL path marks the fee page state inactive again after onCreate
                // set it active.
                feepage.FeePageState.getInstance().setActive(false);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static void clearCurrActivity() {
        if (ActivityFee.instance != null) {
            // Cancel is notified before finish so the previous page sets its RESULT_CANCELED
            // result and sends its broadcast before it closes.
            ActivityFee.instance.notifyFeeCanceled();
            ActivityFee.instance.finish();
        }
    }

    public static void finishCurrent() {
        clearCurrActivity();
    }

    @Override
    protected void onDestroy() {
        boolean isCurrent = ActivityFee.instance == this;
        if (isCurrent) {
            ActivityFee.instance = null;
        }

        super.onDestroy();
        // Cleared after super.onDestroy, and only for the registered instance, matching the guard
        // on the static slot.
        if (isCurrent) {
            session.LoginSessionManager.getInstance().setFeeShowing(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // ExitAnimConfig.disabled swaps the slide-down exit for no animation.
        if (!ExitAnimConfig.disabled)
            Util.overridePendingTransition(this, 0, R.anim.slide_out_bottom_500);
        else
            Util.overridePendingTransition(this, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Volume keys are consumed on both down and up, so they do nothing while the payment
            // page shows.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // With one fragment, Back first walks web history; with none left it posts 603
                // only once isWaitingForResult is armed, and it is consumed either way, so Back
                // never closes the page directly. With more fragments it falls through to the base
                // handling.
                if ((getCoverFragmentManager().getFragmentCount()) == 1) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else if (isWaitingForResult) {
                        APP.sendEmptyMessage(603);
                    }
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code from a launched activity makes the page run its clientWindowClose
        // script.
        if (resultCode == 24576) {
            webView.loadUrl("javascript:clientWindowClose()");
        }
    }

    private void fetchProductCount() {
        String userId = Account.getInstance().getUserName();
        // No request is made when the account has no user name; the URL is the product-count
        // endpoint with the user name appended, and FeeHttpListener receives the response.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HttpTask task = new HttpTask();
        task.setListener(new FeeHttpListener(this));
        task.request(URL.appendURLParam(URL.URL_ONLINE_SHOP_GET_PRODUCTS_COUNT + userId));
    }

    private void notifyFeeCanceled() {
        // An empty Intent goes with the canceled result; the same feeKey is passed to both the
        // broadcast and the session manager.
        setResult(RESULT_CANCELED, new Intent());
        sendFeeBroadcast(false);
        session.LoginSessionManager.getInstance().onFeeCanceled(feeKey);
    }

    private void sendFeeBroadcast(boolean result) {
        // Receivers get the fee key and isFee, which is true only on the success path of message
        // 601.
        Intent intent = new Intent("action_fee");
        intent.putExtra(KEY_FEE_KEY, this.feeKey);
        intent.putExtra("isFee", result);
        sendBroadcast(intent);
    }

    public int getStartFrom() {
        return startFrom;
    }

    @Override
    protected boolean isSupportTranslucentBar() {
        return false;
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }
}
