/*
 * List adapter that shows one row per book in a JSON array, with the book name and a switch
 * showing whether AutoBuyStore marks that book id for automatic purchase. Rows are recycled
 * through a ViewHolder kept in the view's tag. Each switch carries the book id as its own tag, so
 * the one shared AutoBuyCheckListener knows which book a toggle belongs to.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import autobuy.AutoBuyStore;

public class AutoBuyAdapter extends BaseAdapter {
    private Context context;
    private JSONArray books;
    private CompoundButton.OnCheckedChangeListener checkListener = new AutoBuyCheckListener(this);

    public AutoBuyAdapter(Context context, JSONArray books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.length();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the array in getView, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.auto_buy_item, null);
            holder.switchButton = (SwitchCompat) convertView.findViewById(R.id.switch_button);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject book = books.getJSONObject(position);
            holder.nameView.setText(book.optString("BookName"));
            int id = book.optInt("BookId");
            // The listener is detached before setChecked because the tag still holds the previous
            // book's id on a recycled row; otherwise restoring the switch state would fire a
            // toggle and write that state under the old book's id.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(AutoBuyStore.isAutoBuy(id));
            holder.switchButton.setTag(id);
            holder.switchButton.setOnCheckedChangeListener(checkListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        SwitchCompat switchButton;
        TextView nameView;
    }
}
