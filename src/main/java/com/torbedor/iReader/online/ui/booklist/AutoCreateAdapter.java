/*
 * Shows the creator activity's folder names as rows, each with a title, a hidden prompt line and a
 * create button. Per-row state lives in the activity's autoCreateList: an entry whose position
 * matches a row can show its prompt text and switch the button to an update label. A tap on the
 * button goes to AutoCreateClickListener, which reads that same list, so the adapter, the listener
 * and the result callback share state only through the activity.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.ArrayList;

// 自动创建书单的列表适配器
class AutoCreateAdapter extends BaseAdapter {
    final ActivityBookListCreater creater;

    AutoCreateAdapter(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public int getCount() {
        // The list is created here so later writers such as AutoCreateResultCallback can add to it
        // without a null check; the count itself comes from folderNames only.
        if (creater.autoCreateList == null) {
            creater.autoCreateList = new ArrayList<>();
        }
        return creater.folderNames.length;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing; BookListItemClickListener
        // treats a null name as nothing to create.
        if (position >= creater.folderNames.length) {
            return null;
        }
        return creater.folderNames[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old state, so the prompt, button text, colour and tag below are
        // reset on every call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(creater).inflate(R.layout.book_list__create_book_list__auto_create_item_view, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.book_list__create_book_list__auto_create_item_title_text);
        title.setText(creater.folderNames[position]);
        TextView prompt = (TextView) view.findViewById(R.id.booklist_filter_prompt_create_booklist_folder);
        prompt.setVisibility(View.GONE);
        TextView create = (TextView) view.findViewById(R.id.book_list__create_book_list__auto_create_item_create_button);
        create.setText(APP.getString(R.string.book_list__general__create_to_book_list));
        create.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
        // The tag carries the folder name, which the click listener reads back as the name to
        // create.
        create.setTag(creater.folderNames[position]);
        create.setOnClickListener(new AutoCreateClickListener(this, position));
        if (creater.autoCreateList != null) {
            // Only the first entry for this row counts. For example, an entry with position 2 and
            // updatePosition 2 turns row 2's button into the update label in the fixed colour.
            for (ActivityBookListCreater.AutoCreateItem it : creater.autoCreateList) {
                if (it.position == position) {
                    if (it.promptPosition == position) {
                        prompt.setVisibility(View.VISIBLE);
                        prompt.setText(it.promptText);
                    }
                    if (it.updatePosition == position) {
                        create.setText(APP.getString(R.string.booklist_create_booklist_update_title));
                        create.setTextColor(Color.parseColor("#8BB900"));
                    }
                    break;
                }
            }
        }
        return view;
    }
}
