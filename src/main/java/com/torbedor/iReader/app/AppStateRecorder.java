package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.SPHelperTemp;

/** The last state the shelf reached (1 shown, 2 a book opened from it), kept for the next start. */
public class AppStateRecorder {

    public static void setState(int state) {
        SPHelperTemp.getInstance().setInt("app_state", state);
    }
}
