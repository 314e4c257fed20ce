package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

/**
 * After the welcome screen: the screen the start-up task chose opens (or, without one, the
 * bookshelf with what the app was started with), and the welcome screen ends.
 */
public class ActivityLauncher {

    public static void launch(Activity activity, Intent startIntent) {
        // The start-up task names the screen (log-in for a new user, else the shelf).
        if (startIntent != null && startIntent.getComponent() != null) {
            activity.startActivity(startIntent);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, ActivityBookShelf.class);
        if (startIntent != null) {
            intent.setData(startIntent.getData());
            if (startIntent.getExtras() != null) {
                intent.putExtras(startIntent.getExtras());
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
