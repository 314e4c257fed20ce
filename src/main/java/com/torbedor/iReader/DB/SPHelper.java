package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/** The app's lasting settings (SharedPreferences "iReader_setting"). */
public class SPHelper extends PreferenceStore {

    private static final String NAME = "iReader_setting";
    private static final SPHelper sInstance = new SPHelper();

    private SharedPreferences mSp;

    public static SPHelper getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    SharedPreferences sp() {
        if (mSp == null) {
            init(APP.getAppContext());
        }
        return mSp;
    }

    /** whether other readers' ideas are shown in the book */
    public void setIdeaSwitch(boolean on) {
        setBoolean("idea_switch", on);
    }
}
