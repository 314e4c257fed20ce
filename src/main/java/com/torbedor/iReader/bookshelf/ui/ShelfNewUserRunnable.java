/*
 * Records a first launch. It marks the user as new for the guide and in the temporary preferences.
 * It then saves the same fixed number as the version string in the main preferences and as a
 * session record under key 2.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.SessionStore;
import com.torbedor.iReader.guide.GuideHelper;

class ShelfNewUserRunnable implements Runnable {
    final ActivityBookShelf shelf;

    ShelfNewUserRunnable(ActivityBookShelf activityBookShelf) {
        this.shelf = activityBookShelf;
    }

    @Override
    public void run() {
        GuideHelper.markNewUser();
        SPHelperTemp.getInstance().setBoolean("key_is_new_user", true);
        SPHelper.getInstance().setString("iReader_version", String.valueOf(14030753));
        SessionStore.record(2, String.valueOf(14030753));
    }
}
