package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.net.HttpTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's emoticon packs for the editors: the list is fetched when an editor first shows, kept
 * in emotdb, each pack's images downloaded (URL_EDITOR_EMOT_IMG) and the user's own flags asked
 * for (URL_EDITOR_EMOT_ASSET).
 */
public class EmotPackManager {

    /**
     * The emoticon panel, told when the packs change.
     */
    public interface PackCallback {
        void onPackDownloadFinished(boolean success);

        void onPackListUpdated(List packs);
    }

    static volatile boolean loading;
    static volatile boolean loaded;
    static volatile int pendingCount;
    static WeakReference<PackCallback> callbackRef;
    static ArrayList<EmotPackInfo> cachedPacks;

    public static void setCallback(PackCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * An editor opened: its panel shows the packs on hand, and the list is fetched once.
     */
    static void onEditorShow() {
        if (cachedPacks == null) {
            cachedPacks = readCachedPacks();
        }
        if (loaded || loading) {
            return;
        }
        loading = true;
        new HttpTask(new EmotPackListHandler()).get(URL.appendURLParam(URL.URL_EDITOR_EMOT));
    }

    static ArrayList<EmotPackInfo> readCachedPacks() {
        return emotdb.EmotPackDao.getInstance().queryAll();
    }

    static void saveEmotPacks(ArrayList<EmotPackInfo> packs) {
        emotdb.EmotPackDao.getInstance().saveAll(packs);
    }

    /**
     * The saved packs' own flags are asked for, and their images downloaded.
     */
    static void downloadPacks(List<EmotPackInfo> packs) {
        if (packs == null) {
            return;
        }
        requestOwn(packs);
        pendingCount = packs.size();
        for (EmotPackInfo pack : packs) {
            String zip = ZyEditorHelper.getPackIconZipPath(pack.id) + ".download";
            new HttpTask(new EmotPackDownloadListener(pack, zip)).download(URL.URL_EDITOR_EMOT_IMG + pack.id, zip);
        }
    }

    /**
     * Asks which of the packs the user owns.
     */
    static void requestOwn(List<EmotPackInfo> packs) {
        StringBuilder ids = new StringBuilder();
        for (EmotPackInfo pack : packs) {
            ids.append(ids.length() > 0 ? "," : "").append(pack.id);
        }
        new HttpTask(new EmotPackOwnListener(packs)).get(URL.appendURLParam(URL.URL_EDITOR_EMOT_ASSET + ids));
    }

    static void notifyResult(boolean success) {
        IreaderApplication.getInstance().runOnUiThread(new CallbackNotifyRunnable(success));
    }
}
