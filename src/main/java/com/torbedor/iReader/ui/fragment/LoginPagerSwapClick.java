/*
 * Flips the login fragment's content pager between its first two pages on each click, with a
 * smooth scroll.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoginPagerSwapClick implements View.OnClickListener {

    final LoginFragment loginFragment;

    LoginPagerSwapClick(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // Page 1 or any other index goes back to page 0, and only page 0 moves to 1.
        loginFragment.contentPager.setCurrentItem(
                loginFragment.contentPager.getCurrentItem() == 0 ? 1 : 0, true);
    }
}
