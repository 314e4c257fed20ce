package com.torbedor.iReader.read.ui;

class TtsCloseRunnable implements Runnable
{
    final TtsListener listener;

    TtsCloseRunnable(TtsListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        // Closes the listener's read-aloud window when run from the handler.
        listener.tts.close();
    }
}
