/*
 * Closes the TTS window held by the given TtsWindowListener when it runs.
 */
package com.torbedor.iReader.read.ui;

class TtsCloseRunnable implements Runnable
{
    final TtsWindowListener listener;

    TtsCloseRunnable(TtsWindowListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        listener.tts.close();
    }
}
