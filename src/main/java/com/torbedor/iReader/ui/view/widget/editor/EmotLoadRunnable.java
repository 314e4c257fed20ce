/*
 * Saves a fetched list of emot packs and starts their downloads. It reports the result at once
 * when no download is counted as pending afterwards.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import java.util.ArrayList;
import java.util.List;

class EmotLoadRunnable
        implements Runnable {

    final List packs;
    final EmotPackListHandler owner;

    EmotLoadRunnable(EmotPackListHandler owner, List packs) {

        this.owner = owner;
        this.packs = packs;
    }

    @Override
    public void run() {

        try {
            // A failed save is swallowed, including a ClassCastException when the list is not an
            // ArrayList, so the downloads still start.
            EmotPackManager.saveEmotPacks((ArrayList) packs);
        } catch (Exception exception) {
        }
        EmotPackManager.pendingCount = 0;
        EmotPackManager.downloadPacks(packs);
        // With nothing pending, no download listener will report, so the result is sent here. It
        // is true only for a non-empty list and false for a null or empty one.
        if (EmotPackManager.pendingCount <= 0)
            EmotPackManager.notifyResult(packs != null && packs.size() > 0);
    }
}
