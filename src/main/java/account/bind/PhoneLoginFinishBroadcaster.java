/*
 * Runs after the delay chosen by PhoneLoginResultRunnable and sends the ordered login-finish
 * broadcast carrying the login result.
 */
package account.bind;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

class PhoneLoginFinishBroadcaster implements Runnable
{
    final PhoneLoginResultRunnable  parentRunnable;
    final int finishAnimationCode;

    PhoneLoginFinishBroadcaster(PhoneLoginResultRunnable parentRunnable, int finishAnimationCode)
    {
        this.parentRunnable = parentRunnable;
        this.finishAnimationCode = finishAnimationCode;
    }

    @Override
    public void run()
    {
        // The delay may outlast the fragment, so nothing is sent once the view is detached.
        if (!parentRunnable.presenter.isViewAttached())
        {
            return;
        }
        Intent intent = new Intent("MSG_NOTIFIY_LOGIN_FINISH");
        intent.putExtra("loginSuccess", parentRunnable.loggedIn);
        // A code of 0 asks for the finish animation; any other value, which was also the delay,
        // does not.
        intent.putExtra("needFinishAnimation", (finishAnimationCode == 0));
        ActionManager.sendOrderedBroadcast(intent);
    }
}
