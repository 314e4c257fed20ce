package com.torbedor.iReader.Platform.msg.channel;

import com.torbedor.iReader.DB.DBAdapter;

/** Back in front, the book database is opened again if something closed it. */
public class DBAdapterCore {

    private static final DBAdapterCore sInstance = new DBAdapterCore();

    public static DBAdapterCore getInstance() {
        return sInstance;
    }

    public void resume() {
        DBAdapter.getInstance().open();
    }

    public void pause() {
    }
}
