/*
 * Opens the cloud note pages behind a login check. When PluginRely reports a successful login, the
 * target opens directly. Otherwise an alert dialog asks the user to log in, and a
 * LoginDialogListener holding the requested action continues the flow once the user confirms. The
 * two ACTION values are what the listener compares against, and the two package-private methods
 * are its entry points.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cloud3.ui.ActivityMyCloudNoteList;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class CloudNoteLauncher {
    /**
     * Action codes stored in the dialog listener to tell it which page to open after confirmation.
     * The two values must stay distinct.
     */
    public static int ACTION_OPEN_FRAGMENT = 1;
    public static int ACTION_OPEN_NOTE_LIST = 2;

    public CloudNoteLauncher() {
    }

    public static void openCloudFragment(Activity activity) {
        if (activity == null) return;
        if (!PluginRely.isLoginSuccess()) {
            showLoginDialog(activity, ACTION_OPEN_FRAGMENT);
            return;
        }
        // Records feature task 3 before the cloud fragment is pushed through the cover fragment
        // manager. The cast throws ClassCastException if the caller is not an ActivityBase.
        TaskMgr.getInstance().addFeatureTask(3);
        ((ActivityBase) activity).getCoverFragmentManager().startFragment(new CloudFragment());
    }

    private static void showLoginDialog(Activity activity, int action) {
        // Only ActivityBase provides the alert dialog controller. For any other Activity, no
        // prompt is shown and the request ends here.
        if (!(activity instanceof ActivityBase)) {
            return;
        }
        ActivityBase base = (ActivityBase) activity;
        // The listener is set before showDialog so that the button event from this dialog reaches
        // it.
        base.getAlertDialogController().setListenerResult(
                new LoginDialogListener(action, activity));
        String title = activity.getString(R.string.login_tip);
        String content = activity.getString(R.string.cloud_bind_phone_msg);
        base.getAlertDialogController().showDialog(activity, content, title, R.array.alert_cloud_login);
    }

    public static void openNoteList(Activity activity) {
        if (activity == null) return;
        if (!PluginRely.isLoginSuccess()) {
            showLoginDialog(activity, ACTION_OPEN_NOTE_LIST);
            return;
        }
        // Request code 0x9000 (36864) lets the caller recognise the note-list result.
        activity.startActivityForResult(
                new Intent(activity, ActivityMyCloudNoteList.class), 0x9000);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    static void startCloudFragmentAfterLogin(Activity activity) {
        // Hands LoginSuccessTask to LoginLauncher.runAfterLogin as the work for this login. The
        // task, not this method, opens the cloud page.
        LoginLauncher.runAfterLogin(activity, new LoginSuccessTask(activity));
    }

    /**
     * Performs the same launch as the logged-in branch of openNoteList, without the login check.
     */
    static void openNoteListActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ActivityMyCloudNoteList.class),
                0x9000);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
