package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * Run-time permissions: asks through the current activity, which hands its
 * onRequestPermissionsResult to onRequestPermissionsResult here, and explains denied ones in a
 * dialog that can open the app's settings page.
 */
public class PermissionManager {
    /** Asked for at start-up: storage and phone. */
    public static final String[] STARTUP = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS = STARTUP;

    public interface PermissionCallback {
        void onResult(boolean allGranted);
    }

    private static PermissionCallback sPendingCallback;
    private static int sPendingCode = -1;
    private static boolean sPendingSettings;

    public static boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < 23
                || APP.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(String permission) {
        return hasPermission(permission);
    }

    /** The ones not yet held, or an empty array. */
    public static String[] getUngranted(String[] permissions) {
        ArrayList<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (!hasPermission(p)) list.add(p);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Asks for the permissions; callback gets whether all are held. With nothing to ask it is
     * answered at once.
     */
    public static void requestPermissions(String[] permissions, int requestCode, PermissionCallback callback) {
        Activity activity = APP.getCurrActivity();
        if (permissions == null || permissions.length == 0 || activity == null || Build.VERSION.SDK_INT < 23) {
            if (callback != null) callback.onResult(getUngranted(permissions).length == 0);
            return;
        }
        sPendingCallback = callback;
        sPendingCode = requestCode;
        activity.requestPermissions(permissions, requestCode);
    }

    /** Activities forward their onRequestPermissionsResult here. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != sPendingCode || sPendingCallback == null) {
            return;
        }
        PermissionCallback callback = sPendingCallback;
        sPendingCallback = null;
        sPendingCode = -1;
        boolean all = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) all = false;
            }
        }
        callback.onResult(all);
    }

    /**
     * Explains why the permissions are needed: confirm runs onConfirm, cancel runs onCancel.
     */
    public static void request(String[] permissions, Runnable onConfirm, Runnable onCancel) {
        showDialog(APP.getString(R.string.zz_tip_msg_permission_text), onConfirm, onCancel);
    }

    /**
     * Explains the denied permissions and offers the app's settings page; onSettings runs after
     * opening it, onDone when the dialog is left either way.
     */
    public static void showPermissionDialog(String[] permissions, Runnable onSettings, Runnable onDone) {
        showDialog(APP.getString(R.string.zz_tip_msg_permission_text), new OpenSettingsTask(onSettings, onDone), onDone);
    }

    /**
     * Runs r when the permission is held (true); otherwise asks for it, with msg shown when it is
     * refused, and runs r once granted (false).
     */
    public static boolean checkPermission(String title, String permission, String msg, Runnable r) {
        if (hasPermission(permission)) {
            if (r != null) r.run();
            return true;
        }
        requestPermission(null, permission, msg, r, null, new OpenSettingsTask(), null);
        return false;
    }

    /**
     * Asks for one permission. Granted: onGranted. Refused: a dialog with msg whose confirm runs
     * onSettings (leaving the request pending until cleared) and cancel onDenied; onRationale,
     * if given, runs before the dialog.
     */
    public static void requestPermission(String code, String permission, String msg, Runnable onGranted,
                                         Runnable onRationale, Runnable onSettings, Runnable onDenied) {
        requestPermissions(new String[]{permission}, 1, new SinglePermissionCallback(msg, onGranted, onRationale, onSettings, onDenied));
    }

    public static boolean hasPendingRequest() {
        return sPendingSettings;
    }

    public static void clearPendingRequest() {
        sPendingSettings = false;
    }

    public static void openAppSettings(Activity activity, String packageName) {
        if (activity == null) return;
        sPendingSettings = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            sPendingSettings = false;
        }
    }

    private static void showDialog(String msg, Runnable onConfirm, Runnable onCancel) {
        Activity activity = APP.getCurrActivity();
        if (activity == null || activity.isFinishing()) {
            if (onCancel != null) onCancel.run();
            return;
        }
        DialogClick click = new DialogClick(onConfirm, onCancel);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.zz_dialog_permission_title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, click)
                .setNegativeButton(android.R.string.cancel, click)
                .setOnCancelListener(click)
                .create();
        dialog.show();
    }

    private static class DialogClick implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final Runnable onConfirm;
        private final Runnable onCancel;

        DialogClick(Runnable onConfirm, Runnable onCancel) {
            this.onConfirm = onConfirm;
            this.onCancel = onCancel;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Runnable r = which == DialogInterface.BUTTON_POSITIVE ? onConfirm : onCancel;
            if (r != null) r.run();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (onCancel != null) onCancel.run();
        }
    }

    private static class OpenSettingsTask implements Runnable {
        private final Runnable[] then;

        OpenSettingsTask(Runnable... then) {
            this.then = then;
        }

        @Override
        public void run() {
            openAppSettings(APP.getCurrActivity(), APP.getPackageName());
            for (Runnable r : then) {
                if (r != null) r.run();
            }
        }
    }

    private static class SinglePermissionCallback implements PermissionCallback {
        private final String msg;
        private final Runnable onGranted, onRationale, onSettings, onDenied;

        SinglePermissionCallback(String msg, Runnable onGranted, Runnable onRationale, Runnable onSettings, Runnable onDenied) {
            this.msg = msg;
            this.onGranted = onGranted;
            this.onRationale = onRationale;
            this.onSettings = onSettings;
            this.onDenied = onDenied;
        }

        @Override
        public void onResult(boolean allGranted) {
            if (allGranted) {
                if (onGranted != null) onGranted.run();
                return;
            }
            if (onRationale != null) onRationale.run();
            showDialog(msg, onSettings, onDenied);
        }
    }
}
