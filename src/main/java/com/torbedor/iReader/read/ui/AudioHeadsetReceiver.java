/*
 * Pauses in-book audio when headphones are unplugged or a phone call event arrives. The controller
 * registers this receiver in play() and unregisters it in stop(). The controller's
 * headsetInitialized flag is shared with play(), which resets it on each registration.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AudioHeadsetReceiver extends BroadcastReceiver {
    final AudioPlayerController controller;
    AudioHeadsetReceiver(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug
            // state at once; that first delivery is skipped so that starting playback does not
            // pause it.
            if (!controller.headsetInitialized) {
                controller.headsetInitialized = true;
                return;
            }
            int state = intent.getIntExtra("state", -1);
            String name = intent.getStringExtra("name");

            // A state extra of 0 means unplugged; a plug-in (1) or a missing extra (-1) leaves
            // playback running.
            if (state == 0) {
                // 耳机拔出，暂停播放
                controller.pause2();
            }
        } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL) || action.equals("android.intent.action.PHONE_STATE")) {
            // Any phone-state broadcast pauses playback, whatever call state it carries; playback
            // only resumes through the play button or a regained audio focus.
            controller.pause2();
        }
    }
}
