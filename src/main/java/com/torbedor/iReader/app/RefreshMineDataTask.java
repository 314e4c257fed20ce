/*
 * Refreshes the avatar and sets AvatarHelper visibility to VISIBLE when MsgNumManager has new
 * messages, otherwise INVISIBLE, which keeps layout space. Then it refreshes mine data.
 */
package com.torbedor.iReader.app;

import android.view.View;

import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;

import app.background.AvatarHelper;

class RefreshMineDataTask implements Runnable {
    @Override
    public void run() {
        AvatarHelper.refreshAvatar(null);
        AvatarHelper.setVisibility(MsgNumManager.getInstance().hasNewMessages() ? View.VISIBLE : View.INVISIBLE);
        K12Rely.refreshMineData();
    }
}
