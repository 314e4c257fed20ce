/*
 * Handler for Line_Aliquots_Seek messages; only what == 2 is acted on.
 */
package com.torbedor.iReader.View.box;

import android.os.Handler;
import android.os.Message;

class SeekHandler extends Handler
{
    final Line_Aliquots_Seek owner;

    SeekHandler(Line_Aliquots_Seek r)
    {
        super();
        owner = r;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg.what == 2)
        {
            owner.setShowText(String.valueOf(owner.value));
            // Shows value as text before calling the listener. The listener's argument order is
            // min, max, value, unlike LineSeekBarHandler.
            if (owner.listener != null)
                owner.listener.onSeek(owner.minValue, owner.maxValue, owner.value);
        }
    }
}
