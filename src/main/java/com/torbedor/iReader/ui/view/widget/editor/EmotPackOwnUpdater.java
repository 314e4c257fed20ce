/*
 * Applies ownership data to the pack list on the UI thread. It stores each pack that has an entry,
 * refreshes the cached packs and tells the callback that the list was updated.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class EmotPackOwnUpdater
        implements Runnable {

    final JSONObject data;
    final EmotPackOwnListener owner;

    EmotPackOwnUpdater(EmotPackOwnListener owner, JSONObject data) {

        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {

        for (Iterator iterator = owner.list.iterator(); iterator.hasNext(); ) {

            EmotPackInfo pack = (EmotPackInfo) iterator.next();
            // Entries are keyed by the pack id as a string. For example, data {"12":{"own":1}}
            // sets own to 1 on pack 12; a pack with no entry keeps its value, and an entry without
            // "own" gives 0.
            JSONObject entry = data.optJSONObject(String.valueOf(pack.id));
            if (entry != null) {
                pack.own = entry.optInt("own");
                emotdb.EmotPackDao.getInstance().update(pack);
            }
        }

        ZyEditorHelper.updateAssetFinish();
        EmotPackManager.cachedPacks = EmotPackManager.readCachedPacks();
        if (EmotPackManager.callbackRef != null && EmotPackManager.callbackRef.get() != null)
            EmotPackManager.callbackRef.get().onPackListUpdated(owner.list);
        // loaded turns true only after the callback has been told.
        EmotPackManager.loaded = true;
    }
}
