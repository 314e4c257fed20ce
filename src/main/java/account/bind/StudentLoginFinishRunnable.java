/*
 * Ends the student binding after the delay chosen by StudentLoginResultRunnable: inside
 * LoginActivity it sends the ordered login-finish broadcast, and elsewhere it finishes the host
 * activity.
 */
package account.bind;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.idea.ActionManager;

class StudentLoginFinishRunnable implements Runnable
{
    final StudentLoginResultRunnable parentRunnable;
    final int loginType;

    StudentLoginFinishRunnable(StudentLoginResultRunnable parentRunnable, int loginType)
    {
        this.parentRunnable = parentRunnable;
        this.loginType = loginType;
    }


    @Override
    public void run()
    {
        // The delay may outlast the fragment, so a detached view stops everything here.
        if (!parentRunnable.presenter.isViewAttached())
            return;
        Activity activity = parentRunnable.presenter.getView().getActivity();
        if (activity instanceof LoginActivity)
        {
            Intent intent = new Intent("MSG_NOTIFIY_LOGIN_FINISH");
            intent.putExtra("loginSuccess", parentRunnable.loggedIn);
            // loginType holds LoginLauncher.finishLogin's result, so 0 means animate, and in that
            // case no delay was applied.
            intent.putExtra("needFinishAnimation", (loginType == 0));
            ActionManager.sendOrderedBroadcast(intent);
        } else
        {
            activity.finish();
        }
    }

}
