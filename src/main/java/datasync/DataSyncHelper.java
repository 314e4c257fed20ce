package datasync;

import android.content.Context;

/** Keeps the context the data sync of the shelf and notes runs with. */
public class DataSyncHelper {

    private static final DataSyncHelper sInstance = new DataSyncHelper();
    private Context mContext;

    public static DataSyncHelper getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
