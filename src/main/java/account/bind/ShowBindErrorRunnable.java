package account.bind;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;

class ShowBindErrorRunnable implements Runnable
{
    final StudentBindCallback parentCallback;
    final int errorCode;
    final String errorMessage;

    ShowBindErrorRunnable(StudentBindCallback parentCallback, int errorCode, String errorMessage)
    {
        this.parentCallback = parentCallback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run()
    {
        // With no message and a code other than -1, errorCode is looked up as a string resource ID. It must
        // therefore name an existing resource.
        if (errorCode != -1 && TextUtils.isEmpty(errorMessage))
        {
            APP.showToast(PluginRely.getAppContext().getResources().getString(errorCode));
        } else
            APP.showToast(errorMessage);
    }

}
