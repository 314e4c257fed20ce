/*
 * Resumes TTS when the closed window is this listener's TTS window. It then hides the navigation
 * bar and clears the fragment's ttsWindow reference, whichever window closed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadTTS;

class TtsWindowStatusListener implements ListenerWindowStatus
{
    final BookBrowserFragment fragment;
    final WindowReadTTS tts;

    TtsWindowStatusListener(BookBrowserFragment fragment, WindowReadTTS tts)
    {
        this.fragment = fragment;
        this.tts = tts;
    }

    @Override
    public void onClosed(int windowId)
    {
        if (tts.getId() == windowId)
        {
            fragment.mTtsController.resume();
        }
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
        fragment.ttsWindow = null;
    }

    @Override
    public void onOpened(int windowId)
    {
    }
}
