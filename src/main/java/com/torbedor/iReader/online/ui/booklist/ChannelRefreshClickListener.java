/*
 * Refreshes the channel on a tap, but first checks the network type. With no connection it shows a
 * no-network toast and returns, so refresh is never called while offline.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.read.school.R;

class ChannelRefreshClickListener implements View.OnClickListener {

    final ActivityBookListChannel channel;

    ChannelRefreshClickListener(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {

        // -1 means no network connection
        if(Device.getNetType() == -1){
            APP.showToast(R.string.booklist_nonet_toast);
            return;
        }

        channel.refresh();
    }
}
