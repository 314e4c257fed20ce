package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.LoginFragment;

/**
 * 登录页面：承载 LoginFragment，extras（LauncherBy、LauncherFor、startShelf、ticket、data...）作为其参数
 */
public class LoginActivity extends ActivityBase {

    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        loginFragment = new LoginFragment();
        loginFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getCoverFragmentManager().startFragment(loginFragment, rootLayout);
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
