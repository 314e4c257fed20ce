package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

/** After the welcome screen: the bookshelf opens with what the app was started with, and the welcome screen ends. */
public class ActivityLauncher {

    public static void launch(Activity activity, Intent startIntent) {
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
