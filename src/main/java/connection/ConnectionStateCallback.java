package connection;

import android.content.Context;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;

/** What the long connection needs to know of the app: user, device, version, server. */
public class ConnectionStateCallback implements com.torbedor.nocket.model.NocketHost {

    @Override
    public String getUserId() {
        return Account.getInstance().getUserName();
    }

    @Override
    public int getAppVersion() {
        try {
            return Integer.parseInt(Device.APP_UPDATE_VERSION);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceInfor.getIMEI();
    }

    @Override
    public String getChannel() {
        return Device.getChannel();
    }

    @Override
    public String getAppKey() {
        return APP.getPackageName();
    }

    @Override
    public boolean isDebug() {
        return LOG.isDebuggable();
    }

    @Override
    public Context getContext() {
        return APP.getAppContext();
    }

    @Override
    public String getServerHost() {
        return URL.URL_BASE_PUSH;
    }

    @Override
    public void report(String errorId, String content, int typ, String tag) {
        LOG.E(tag, errorId + ":" + content);
    }

    @Override
    public void reportCrash(Thread mainThread) {
        LOG.E("nocket", "crash on " + mainThread.getName());
    }

    @Override
    public void onInit() {
    }

    @Override
    public void log(String text) {
        LOG.I("nocket", text);
    }
}
