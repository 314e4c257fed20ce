/*
 * Opens the account page for a logged-in user, or starts the login activity otherwise.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class LoginClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    LoginClickListener(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (PluginRely.isLoginSuccess()) {// 已登录，打开账户页
            String url = URL.appendURLParamNoSign(URL.URL_ONLINE_ACCOUNT + "&to=login");
            OnlineLauncher.openUrlFromActivity(fragment.getActivity(), url, "");
        } else {// 未登录，进入账号登录
            // The launch source extra is set to Person, and starting through the fragment delivers
            // the result with request code 28672 to the fragment's onActivityResult.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("LauncherBy", LaunchSource.Person);
            fragment.startActivityForResult(intent, 28672);
            // Applies the push_bottom_in and options_panel_out animations to this launch, which
            // requires the call to follow the start call.
            Util.overridePendingTransition(fragment.getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
        }
    }
}
