/*
 * Applies a new TTS timeout. The controller receives the mode and is resumed with its
 * timeout-changing flag raised. The flag is then lowered and the TTS window displays the mode.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.view.listener.ListenerTTSTimeout;

class TtsTimeoutListener implements ListenerTTSTimeout
{
    final TtsWindowListener listener;

    TtsTimeoutListener(TtsWindowListener listener)
    {
        this.listener = listener;
    }

    public void onChangeTTSTimeout(int mode)
    {
        listener.fragment.mTtsController.setTimeout(mode);
        // The timeout-changing flag is true only for the duration of the resume call.
        listener.fragment.mTtsController.setTimeoutChanging(true);
        listener.fragment.mTtsController.resume();
        listener.fragment.mTtsController.setTimeoutChanging(false);
        listener.tts.setTTSTimeout(mode);
    }
}
