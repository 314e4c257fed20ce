/*
 * Completes the login through LoginLauncher, then schedules a PhoneLoginFinishBroadcaster if the
 * view is still attached.
 */
package account.bind;

import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.plugin.K12Rely;

class PhoneLoginResultRunnable implements Runnable
{
    final BindPhonePresenter presenter;
     final boolean loggedIn;

    PhoneLoginResultRunnable(BindPhonePresenter presenter, boolean loggedIn)
    {
        this.presenter = presenter;
        this.loggedIn = loggedIn;
    }

    @Override
    public void run()
    {
        // The returned value is both the delay in milliseconds and the animation flag: 0 sends at
        // once with animation, while 300 waits 300 ms and sends without it.
        final int finishAnimationCode = LoginLauncher.finishLogin(loggedIn);
        if (presenter.isViewAttached())// 退出登录界面
        {
            K12Rely.getHandler().postDelayed(new PhoneLoginFinishBroadcaster(this, finishAnimationCode), finishAnimationCode);
        }
    }
}
