package com.torbedor.iReader.Platform.msg.channel;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.PATH;

/** The data of each channel key the server sent, kept for the next start. */
public class ChannelDataManager {

    private static final ChannelDataManager sInstance = new ChannelDataManager();

    public static ChannelDataManager getInstance() {
        return sInstance;
    }

    public String readData(String key) {
        return SPHelper.getInstance().getString("channel_data_" + key, "");
    }

    public String readRawData(String key) {
        return readData(key);
    }

    public void saveData(String key, String data) {
        SPHelper.getInstance().setString("channel_data_" + key, data == null ? "" : data);
    }

    /** where the files of a channel type (pictures) are kept */
    public String getFilePath(String type) {
        return PATH.getCacheDir() + "channel_" + type;
    }
}
