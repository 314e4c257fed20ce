/*
 * Shows the avatar badge (VISIBLE) when the message-count singleton reports new messages, and
 * otherwise hides it with INVISIBLE, which keeps its layout space.
 */
package com.torbedor.iReader.thirdplatform.push;

import android.view.View;

import app.background.AvatarHelper;

class BadgeUpdateTask implements Runnable {
    final MsgNumManager manager;

    BadgeUpdateTask(MsgNumManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AvatarHelper.setVisibility(MsgNumManager.getInstance().hasNewMessages() ? View.VISIBLE : View.INVISIBLE);
    }
}
