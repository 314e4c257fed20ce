package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.ui.fragment.LoginFragment;

/**
 * 登录页面：承载 LoginFragment，extras（LauncherBy、LauncherFor、startShelf、ticket、data...）作为其参数
 */
public class LoginActivity extends ActivityBase {

    private LoginFragment loginFragment;

    /**
     * 登录流程结束（成功或放弃）时关闭本页，结果带回打开来源（LauncherBy）
     */
    private final ActionObservable.ActionReceiver finishReceiver = new ActionObservable.ActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent data = new Intent();
            data.putExtra("LauncherBy", getIntent().getSerializableExtra("LauncherBy"));
            setResult(intent.getBooleanExtra("loginSuccess", false) ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        loginFragment = new LoginFragment();
        loginFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getCoverFragmentManager().startFragment(loginFragment, rootLayout);
        IntentFilter filter = new IntentFilter("MSG_NOTIFIY_LOGIN_FINISH");
        filter.setPriority(1);
        ActionManager.registerBroadcastReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        ActionManager.unregisterBroadcastReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (loginFragment != null) {
            loginFragment.mergeIntentExtras(intent);
        }
    }
}
