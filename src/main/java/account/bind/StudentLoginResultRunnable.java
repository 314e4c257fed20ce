/*
 * Completes the login through LoginLauncher and, if the view is still attached, posts a
 * StudentLoginFinishRunnable. The post is delayed by the returned value in milliseconds, and that
 * runnable also reads the value as its animation flag.
 */
package account.bind;

import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.plugin.K12Rely;

class StudentLoginResultRunnable implements Runnable
{
    final BindStudentCodePresenter presenter;
     final boolean loggedIn;

    StudentLoginResultRunnable(BindStudentCodePresenter presenter, boolean loggedIn)
    {
        this.presenter = presenter;
        this.loggedIn = loggedIn;
    }

    @Override
    public void run()
    {
        int v = LoginLauncher.finishLogin(loggedIn);
        if (presenter.isViewAttached())
        {
            K12Rely.getHandler().postDelayed(new StudentLoginFinishRunnable(this, v), v);
        }
    }
}
