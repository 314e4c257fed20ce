package com.torbedor.iReader.bookLibrary.model;

import android.app.Activity;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.BookLibraryFragment;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import serializer.ChannelSerializer;

/**
 * The book store's tabs: "channel_my" (the reader's tabs, in order), "channel_more" (tabs to add)
 * and "channel_activity". They come from the server's navigation, are kept in the preferences, and
 * the reader's order is saved back to the server. When new tabs arrive, message 910041 redraws them
 * on the store page.
 */
public final class ChannelModelManager {
    private static final String KEY = "book_library_channels";
    /** The kept tabs were changed here and not yet taken by the server. */
    public static boolean dirty;
    private static final ChannelModelManager INSTANCE = new ChannelModelManager();
    private final Map<String, ArrayList<Channel>> channels = new HashMap<>();
    private String channelTag = "";
    private int selected;

    private ChannelModelManager() {
    }

    public static ChannelModelManager getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, ArrayList<Channel>> getChannelMap() {
        return channels;
    }

    public Map<String, ArrayList<Channel>> getChannels() {
        return getChannelMap();
    }

    public synchronized int getSelected() {
        return selected;
    }

    public synchronized String getChannelTag() {
        return channelTag;
    }

    public synchronized void reset() {
        channels.clear();
        channelTag = "";
        selected = 0;
    }

    /** Reads the tabs from json, or from the kept ones when json is null. */
    public synchronized void load(String json) {
        if (json == null) {
            json = SPHelper.getInstance().getString(KEY, null);
        }
        if (json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            channels.put("channel_my", ChannelSerializer.parse(o.optJSONArray("channel_my")));
            channels.put("channel_more", ChannelSerializer.parse(o.optJSONArray("channel_more")));
            channels.put("channel_activity", ChannelSerializer.parse(o.optJSONArray("channel_activity")));
            channelTag = o.optString("tag");
            selected = o.optInt("selected");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Shows the kept tabs, then the server's (json null: asks the server). */
    public void loadChannel(String json) {
        load(null);
        if (json != null) {
            keep(json);
            return;
        }
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state != 5 || data == null) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject((String) data);
                    if (answer.optInt("code", -1) == 0 && answer.optJSONObject("body") != null) {
                        keep(answer.getJSONObject("body").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).get(URL.appendURLParam(URL.URL_CHANNEL_NAV));
    }

    private void keep(String json) {
        if (dirty) {
            return;
        }
        SPHelper.getInstance().setString(KEY, json);
        load(json);
        // 910041 redraws the store page's tabs; any other page (the shelf's tabs) reads it as "go to the store"
        Activity top = APP.getCurrActivity();
        if (top instanceof ActivityBase && ((ActivityBase) top).getCoverFragmentManager() != null
                && ((ActivityBase) top).getCoverFragmentManager().getTopFragment() instanceof BookLibraryFragment) {
            APP.sendEmptyMessage(910041);
        }
    }

    /** Keeps the manager's tabs and sends the reader's order to the server. */
    public void saveChannelData(ChannelSaveData data) {
        try {
            JSONObject o = new JSONObject();
            o.put("channel_my", new JSONArray(data.myChannels));
            o.put("channel_more", new JSONArray(data.moreChannels));
            o.put("channel_activity", new JSONArray(data.activityChannels));
            o.put("tag", getChannelTag());
            o.put("selected", getSelected());
            o.put("save_time", data.saveTime);
            SPHelper.getInstance().setString(KEY, o.toString());
            load(o.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        dirty = true;
        Map<String, String> params = new HashMap<>();
        params.put("channels", data.myChannelIds == null ? "[]" : data.myChannelIds);
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 5) {
                    dirty = false;
                }
            }
        }).post(URL.appendURLParam(URL.URL_SAVE_USER_CHANNEL_NAV), params);
    }
}
