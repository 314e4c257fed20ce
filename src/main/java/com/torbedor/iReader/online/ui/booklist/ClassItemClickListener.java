/*
 * Opens a recommended book list from a channel block. It stores the tapped position in
 * channel.clickedPosition and starts the list for a result through BookListLauncher. It then logs
 * "bkChannel_view" with rec_pos as title_position, for example "Hot_3" for title "Hot" at position
 * 3.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Entrance.BookListLauncher;

class ClassItemClickListener implements View.OnClickListener {

    final ActivityBookListChannel.ChannelAdapter section;
    final int position;
    final ActivityBookListChannel.BlockHolder block;

    ClassItemClickListener(ActivityBookListChannel.ChannelAdapter section, int position, ActivityBookListChannel.BlockHolder block){
        this.section = section;
        this.position = position;
        this.block = block;
    }

    @Override
    public void onClick(View view) {

        // An exception at any step is printed and skips the remaining steps. If the launch throws,
        // clickedPosition is already updated but no event is logged.
        try {
            section.channel.clickedPosition = position;
            BookListLauncher.startBookListForResult(section.channel, block.blockData.bookListId);

            ArrayMap map = new ArrayMap();
            map.put("rec_pos", block.blockData.title + "_" + position);
            map.put("bklist", block.blockData.bookListId);
            BEvent.event("bkChannel_view", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
