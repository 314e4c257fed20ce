package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountService;
import com.torbedor.iReader.account.AuthToken;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

/**
 * 其他应用请求使用本账号授权：确认后取授权 token，取消、超时或返回则失败；结果放入
 * AccountService.authTokens 并唤醒等待中的服务调用
 */
public class AuthorActivity extends ActivityBase {

    static final int MSG_TIMEOUT = 196608;
    private static final long TIMEOUT_MS = 30000;
    private static final int FLAG_CANCEL = 1;
    private static final int FLAG_RESULT = 2;

    AuthToken authToken = new AuthToken();
    AuthorTimeoutHandler timeoutHandler = new AuthorTimeoutHandler(this);
    boolean isAuthorizing;
    private String appId;
    private boolean showLogin;
    private int authFlag;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        showLogin = intent.getBooleanExtra("showLogin", true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(getString(R.string.app_name) + "：" + intent.getStringExtra("packageName"));
        Button confirm = new Button(this);
        confirm.setText(R.string.btn_ok);
        confirm.setOnClickListener(v -> authorize());
        Button cancel = new Button(this);
        cancel.setText(R.string.btn_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        root.addView(message);
        root.addView(confirm);
        root.addView(cancel);
        setContentView(root);
        if (intent.getIntExtra("authFlag", 0) == 1 && Account.getInstance().isUserInfoValid()) {
            authorize();
        }
    }

    private void authorize() {
        if (isAuthorizing) {
            return;
        }
        if (!Account.getInstance().isUserInfoValid()) {
            if (showLogin) {
                launchLogin();
            } else {
                authToken.setErrorNo(AuthToken.ERR_CODE_NO_ACCOUNT);
                finishWithResult(false);
            }
            return;
        }
        isAuthorizing = true;
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        new Thread(new AuthorLoginTask(this, Account.getInstance().getUserName(), "", appId)).start();
    }

    void launchLogin() {
        LoginLauncher.launchLoginForResult(this, 0, result -> {
            if (result) {
                authorize();
            } else {
                authToken.setErrorNo(AuthToken.ERR_CODE_LOGIN_FAIL);
                finishWithResult(false);
            }
        });
    }

    /**
     * 1 取消或超时，2 有了结果；由授权线程调用时转回主线程
     */
    void addAuthFlag(final int flag) {
        runOnUiThread(() -> {
            authFlag |= flag;
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            if ((authFlag & FLAG_CANCEL) != 0) {
                authToken.setErrorNo(AuthToken.ERR_CODE_USER_CANCEL);
                finishWithResult(false);
            } else if ((authFlag & FLAG_RESULT) != 0) {
                authToken.setExpire(authToken.getToken() == null ? 0 : 7200);
                finishWithResult(authToken.isValid());
            }
        });
    }

    void finishWithResult(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        isAuthorizing = false;
        AccountService.authTokens.put(appId, authToken);
        synchronized (AccountService.lock) {
            AccountService.initialized = success;
            AccountService.lock.notifyAll();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        addAuthFlag(FLAG_CANCEL);
    }
}
