/*
 * Toggles the login fragment's content pager between pages 0 and 1 on every click, animating the
 * change.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginPagerToggleClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginPagerToggleClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, and only the pager's current item decides the target page.
        loginFragment.contentPager.setCurrentItem(
                loginFragment.contentPager.getCurrentItem() == 0 ? 1 : 0, true);
    }
}
