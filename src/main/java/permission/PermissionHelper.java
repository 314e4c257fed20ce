package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torbedor.iReader.app.APP;

import java.util.ArrayList;
import java.util.List;

/** The permissions the app needs to run, asked of the user from the current screen. */
public class PermissionHelper {

    public static final String[] NECESSARY_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static String[] filterDenied(String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String p : permissions) {
            if (APP.getAppContext().checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied.toArray(new String[0]);
    }

    public static void request(String[] permissions) {
        Activity activity = APP.getCurrActivity();
        if (activity != null && permissions.length > 0 && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, 1);
        }
    }
}
