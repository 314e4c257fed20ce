/*
 * Opens ActivityBookListChannelSearch from the channel, passing 0 for both transition animations.
 * It logs the "bklistSearch" event after the activity has been started.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class ChannelSearchClickListener implements View.OnClickListener {

    final ActivityBookListChannel channel;

    ChannelSearchClickListener(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(channel, ActivityBookListChannelSearch.class);
        channel.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
        BEvent.event("bklistSearch");
    }
}
