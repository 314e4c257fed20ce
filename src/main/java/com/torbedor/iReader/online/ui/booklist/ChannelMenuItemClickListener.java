/*
 * Handles the channel toolbar menu. The search item logs a "search" event with position
 * "bkchannel" and launches the search plugin, asking for search results of type bkList. The
 * my-list item opens ActivityMyBookList with a left-push transition.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class ChannelMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final ActivityBookListChannel channel;

    ChannelMenuItemClickListener(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()){

            case R.id.menu_booklist_channel_search:
                // An exception from event logging or the plugin launch is caught and printed, so a
                // failed launch only leaves the user on the channel screen.
                try{
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("pos", "bkchannel");
                    BEvent.event("search", map);
                    Bundle data = new Bundle();
                    data.putString("action", "searchResult");
                    data.putString("data", "{'type':'bkList'}");
                    PluginFactory.launchSearchPlugin(channel,data,0);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.menu_booklist_channel_my_bklist:

                Intent intent = new Intent(channel, ActivityMyBookList.class);
                channel.startActivity(intent);
                Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
                break;
        }

        // Returns true for every item, including ids not handled above, so every click is reported
        // as consumed.
        return true;
    }
}
