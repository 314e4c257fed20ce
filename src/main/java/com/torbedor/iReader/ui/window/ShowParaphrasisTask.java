/*
 * Wraps a call to the dictionary listener's showParaphrasis with a fixed info object, so the call
 * can run later wherever a Runnable is accepted.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.dict.DictParaphrasisInfo;

class ShowParaphrasisTask implements Runnable {
    final WindowReadHighlight.DictTranslateWordListener listener;
    final DictParaphrasisInfo info;

    ShowParaphrasisTask(WindowReadHighlight.DictTranslateWordListener listener,
            DictParaphrasisInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        this.listener.showParaphrasis(this.info);
    }
}
