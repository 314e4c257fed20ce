package devicestate;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.SDCARD;

/** When enabled, check() reads the network type and whether the storage card is usable. */
public class DeviceStateManager {

    private static final DeviceStateManager sInstance = new DeviceStateManager();
    private boolean mEnabled;

    public static DeviceStateManager getInstance() {
        return sInstance;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void check() {
        if (mEnabled) {
            DeviceInfor.getNetTypeImmediately(APP.getAppContext());
            SDCARD.hasSdcard(true);
        }
    }
}
