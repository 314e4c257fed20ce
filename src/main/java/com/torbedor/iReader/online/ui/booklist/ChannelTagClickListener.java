/*
 * Opens ActivityBookListChannelMore for the tapped tag, passing the tag string and list type 2
 * with a left-push transition. It then logs a "tagClick" event with the tag. The position indexes
 * tags directly, so this list has to be in the same order as the rows shown.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class ChannelTagClickListener implements AdapterView.OnItemClickListener {

    final ArrayList tags;
    final ActivityBookListChannel channel;

    ChannelTagClickListener(ActivityBookListChannel channel, ArrayList tags){
        this.channel = channel;
        this.tags = tags;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent = new Intent(channel, ActivityBookListChannelMore.class);
        intent.putExtra("booklist_tag_str", (String)tags.get(position));
        intent.putExtra("booklist_type", 2);
        channel.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);

        ArrayMap map = new ArrayMap();
        map.put("tag", tags.get(position));
        BEvent.event("tagClick", map);
    }
}
