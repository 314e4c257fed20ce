/*
 * Shows the channel's tag strings as rows. Each row gets a fresh text view with a light grey
 * rounded frame, a slightly darker pressed variant and the tag's text. Item ids are simply
 * positions.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.general.RoundRectDrawable;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class ChannelTagAdapter extends BaseAdapter {

    /**
     * A raw list: getView casts each element to String, so a non-String element throws
     * ClassCastException when its row is built.
     */
    final ArrayList tags;
    final ActivityBookListChannel channel;

    ChannelTagAdapter(ActivityBookListChannel channel, ArrayList tags){
        this.channel = channel;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates a new view and builds new drawables
        // instead of reusing a row.
        View root = LayoutInflater.from(channel).inflate(R.layout.booklist_channel_general_text_view, parent, false);

        TextView textView = (TextView) root.findViewById(R.id.search_general__text_view_text);

        RoundRectDrawable d1 = new RoundRectDrawable(Color.rgb(248, 248, 248));
        d1.setFrameColor(Color.rgb(238, 238, 238));
        d1.setHasFrame(true);
        RoundRectDrawable d2 = new RoundRectDrawable(Color.rgb(240, 240, 240));
        d2.setFrameColor(Color.rgb(230, 230, 230));
        d2.setHasFrame(true);

        textView.setBackgroundDrawable(UiUtil.getPressedStatesDrawable(d1, d2));

        textView.setText((String)tags.get(position));

        return root;
    }


}
