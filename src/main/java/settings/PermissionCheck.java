package settings;

import android.content.pm.PackageManager;
import android.os.Build;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Runtime permission checks of the web and upload screens.
 */
public final class PermissionCheck {
    private PermissionCheck() {
    }

    /** True when the permission is still missing, so the caller must not go on. */
    public static boolean checkPermission(String permission) {
        return Build.VERSION.SDK_INT >= 23 && IreaderApplication.getInstance()
                .checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** Runs a task that needs the storage permission. */
    public static void execute(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
