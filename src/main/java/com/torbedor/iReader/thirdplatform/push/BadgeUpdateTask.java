package com.torbedor.iReader.thirdplatform.push;

import android.view.View;

import com.android.internal.util.Predicate;

import app.background.AvatarHelper;

class BadgeUpdateTask implements Runnable {
    final MsgNumManager manager;

    BadgeUpdateTask(MsgNumManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        AvatarHelper.setVisibility(MsgNumManager.getInstance().hasNewMessages() ? View.VISIBLE : View.INVISIBLE);
    }
}
