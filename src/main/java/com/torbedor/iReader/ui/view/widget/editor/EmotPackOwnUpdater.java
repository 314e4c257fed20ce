package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Copies "own" onto each listed pack, looked up by the pack id as a string key, and stores each
 * pack it changes.
 */
class EmotPackOwnUpdater
        implements Runnable {

    final JSONObject data;
    final EmotPackListListener owner;

    EmotPackOwnUpdater(EmotPackListListener emotpacklistlistener, JSONObject jsonobject) {

        owner = emotpacklistlistener;
        data = jsonobject;
    }

    @Override
    public void run() {

        for (Iterator iterator = owner.list.iterator(); iterator.hasNext(); ) {

            EmotPackInfo emotpackinfo = (EmotPackInfo) iterator.next();
            JSONObject jsonobject = data.optJSONObject(String.valueOf(emotpackinfo.id));
            // Packs with no entry keep their old value and are not written.
            if (jsonobject != null) {
                emotpackinfo.own = jsonobject.optInt("own");
                emotdb.EmotPackDao.getInstance().update(emotpackinfo);
            }
        }

        // Runs after all updates. The cache is reread so it includes them, then the callback is
        // told, and loaded is set last.
        ZyEditorHelper.updateAssetFinish();
        FadeOutListener.cachedPacks = FadeOutListener.readCachedPacks();
        if (FadeOutListener.callbackRef != null && FadeOutListener.callbackRef.get() != null)
            FadeOutListener.callbackRef.get().onPackListUpdated(owner.list);
        FadeOutListener.loaded = true;
    }
}
