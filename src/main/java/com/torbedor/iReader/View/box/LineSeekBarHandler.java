/*
 * Handler for Line_SeekBar messages; only what == 2 is acted on, and any other message is ignored.
 */
package com.torbedor.iReader.View.box;

import android.os.Handler;
import android.os.Message;

class LineSeekBarHandler extends Handler {
    final Line_SeekBar owner;

    LineSeekBarHandler(Line_SeekBar r)
    {
        super();
        owner = r;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            owner.updateValue();
            // Reports minValue plus progress along with maxValue; for example, minValue 10 and
            // progress 5 report 15.
            if (owner.listener != null)
                owner.listener.onSeek(owner, owner.minValue + owner.seekBar.getProgress(), owner.maxValue);
        }
    }
}
