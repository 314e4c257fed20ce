/*
 * Carries out commands from the TTS window on the fragment's TTS controller and config: starting,
 * switching to listening, and changing voice, speed and engine mode. It also opens the timeout
 * window, which reports back through TtsTimeoutListener. Voice, speed and mode are stored through
 * the config changer before they are passed to the controller.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.listener.ListenerTTSWindow;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowReadTTSTimeOut;
import com.torbedor.read.school.R;

import download.ChapterDownloadChecker;

class TtsWindowListener implements ListenerTTSWindow
{
    final BookBrowserFragment fragment;
    final WindowReadTTS tts;

    TtsWindowListener(BookBrowserFragment fragment, WindowReadTTS tts)
    {
        this.fragment = fragment;
        this.tts = tts;
    }

    public void onSwitchToListen()
    {
        // Checks for downloads of chapters 1 through one past the page's highest chapter index,
        // and starts TTS only in that case. Window 900000004 is dismissed and the event is sent
        // either way.
        boolean downloading = ChapterDownloadChecker.getInstance().isDownloading(fragment.mRelation, 1, fragment.layoutCore.getPageMaxChapterIndex() + 1);
        if (downloading)
        {
            fragment.mTtsController.start(BID.BidPurchaseId.notRecord, true);
        }
        fragment.mControl.dissmiss(900000004);
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("bid", fragment.bookId + "");
        BEvent.event("read_to_ting", map);
    }

    public void onStartTTS()
    {
        fragment.mTtsController.start(BID.BidPurchaseId.menu, true);
        // The close is posted to the handler rather than done inline, so the window closes after
        // this callback returns.
        fragment.getHandler().post(new TtsCloseRunnable(this));
    }

    public void onChangeVoice(int mode, String pCode, String name)
    {
        // Mode 0 stores a local voice and mode 1 an online voice. Any other mode stores nothing,
        // yet the controller still gets the new voice and the online event name is used.
        if (mode == 0)
        {
            fragment.configChanger.ttsVoiceLocalTo(pCode);
            ConfigMgr.getInstance().getReadConfig().changeTTSVoiceNameLocalTo(name);
        } else if (mode == 1)
        {
            fragment.configChanger.ttsVoiceOnlineTo(pCode);
            ConfigMgr.getInstance().getReadConfig().changeTTSVoiceNameOnlineTo(name);
        }
        fragment.mTtsController.changeVoice(pCode);

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("val", name);
        BEvent.event(mode == 0 ? "bkmu13020101" : "bkmu130202", map);
    }

    public void onChangeSpeed(int speed)
    {
        fragment.configChanger.ttsSpeedTo(speed);
        fragment.mTtsController.changeSpeed(speed);
    }

    // 切换引擎
    @Override
    public boolean onChangeMode(int mode, String pCode)
    {
        // Online mode 1 is refused when Device.getNetType() returns -1, and false reports that the
        // engine did not change.
        if (mode == 1 && Device.getNetType() == -1)
        {
            APP.showToast(R.string.tts_tip_auto_switch_local);
            return false;
        } else
        {
            fragment.configChanger.ttsModeTo(mode);
            fragment.mTtsController.changeMode(mode);
            return true;
        }
    }

    public void onShowTimeout()
    {
        // The timeout window starts from the controller's current timeout and is shown under id
        // 900000002.
        WindowReadTTSTimeOut tsTimeout = new WindowReadTTSTimeOut(fragment.getActivity());
        tsTimeout.init(fragment.mTtsController.getTimeout());
        tsTimeout.setListener(new TtsTimeoutListener(this));
        fragment.mControl.show(900000002, tsTimeout);
    }
}
