/*
 * Resumes voice playback when run. BackupRestoreThread posts it on the main looper after a restore
 * in which the current chapter's book still exists.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.voice.media.VoicePlayerManager;

class ResumeVoiceRunnable implements Runnable {
    final BackupRestoreThread host;

    ResumeVoiceRunnable(BackupRestoreThread host) {
        this.host = host;
    }

    @Override
    public void run() {
        VoicePlayerManager.getInstance().resume();
    }
}
