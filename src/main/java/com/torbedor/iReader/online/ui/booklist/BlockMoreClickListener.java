/*
 * Handles a tap on a channel block's "more" control. It logs a "bklist_more" event carrying the
 * block's title, then opens ActivityBookListChannelMore for that block's class id with a left-push
 * transition. The adapter passed in supplies the channel activity that builds and starts the
 * intent.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class BlockMoreClickListener implements View.OnClickListener {

    final ActivityBookListChannel.BlockHolder block;
    final ActivityBookListChannel.ChannelAdapter section;

    BlockMoreClickListener(ActivityBookListChannel.ChannelAdapter section, ActivityBookListChannel.BlockHolder block){
        this.section = section;
        this.block = block;
    }

    @Override
    public void onClick(View v) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("block", block.blockData.title);
        BEvent.event("bklist_more", map);

        Intent intent = new Intent(section.channel, ActivityBookListChannelMore.class);
        intent.putExtra("booklist_class_id", block.blockData.classId);
        // List type 1 pairs with "booklist_class_id"; ChannelTagClickListener opens the same
        // screen with type 2 and a tag string instead.
        intent.putExtra("booklist_type", 1);
        section.channel.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }
}
