/*
 * Backs a list view of local files mixed with label rows that group them. It keeps the caller's
 * list and edits it in place. checkedCount tracks how many items are selected, and
 * reduceCheckedCount, removeItem and clearSelection follow each change to it with
 * sendCountMessage, which posts the count to the handler. getView builds label layouts for label
 * items and, only in mode 1, editable file rows. Each file row's checkbox gets a CheckBoxListener
 * that feeds back into checkedCount.
 */
package app.filebrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * @desc 文件列表适配器
 * 
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Count of selected items kept by this adapter and its listeners; it is package-private so
     * CheckBoxListener can change it directly.
     */
    int checkedCount;
    /**
     * Set by the constructor. getView builds file rows, and bindItemView sets their visibility and
     * checkbox state, only when it is 1; sendCountMessage sends it as the message object.
     */
    private int mode = 2;
    protected LayoutInflater inflater = null;
    protected ArrayList<LocalFileItem> items;
    protected Context context;
    protected Handler handler;

    /**
     * Stores the given list itself and redraws; checkedCount is left as it was.
     */
    public void setItems(ArrayList<LocalFileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<LocalFileItem> getItems() {
        return items;
    }

    /**
     * Subtracts count and clamps at zero, so reducing by 3 from 2 gives 0, then reports the new
     * count.
     */
    public void reduceCheckedCount(int count) {
        checkedCount -= count;
        checkedCount = checkedCount <= 0 ? 0 : checkedCount;
        sendCountMessage();
    }

    /**
     * Removes the item, together with any label left with no files, then lowers the count if the
     * item was selected; this decrement has no clamp at zero.
     */
    public void removeItem(LocalFileItem item) {

        if (null == items || items.size() <= 0)
            return;

        removeItemAndLabel(item);

        if (item.selected) {
            checkedCount--;
            sendCountMessage();
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only entries that are not labels, not directories and not already imported.
     */
    public int getFileCount() {
        if (null == items)
            return 0;

        int count = 0;
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            LocalFileItem item = items.get(i);
            if (!item.isLabel() && !item.isDirectory() && !item.imported)
                count++;
        }

        return count;
    }

    /**
     * Also removes the preceding label when it would be left with nothing under it, that is when
     * the item is last or is followed by another label. The item must be in the list. Example: in
     * [L1, a, L2, b], removing b leaves [L1, a], and removing a leaves [L2, b].
     */
    private void removeItemAndLabel(LocalFileItem item) {
        int index = items.indexOf(item);
        if (index == items.size() - 1) {
            int pre = index - 1;
            if (pre >= 0) {
                if (items.get(pre).isLabel()) {
                    // The item at the higher index goes first, so the label's lower index is still
                    // valid.
                    items.remove(index);
                    items.remove(pre);
                } else {
                    items.remove(index);
                }
            } else {
                items.remove(index);
            }
        } else {
            int pre = index - 1;
            int next = index + 1;
            // With no neighbour on one side, as for the first item, only the item itself is
            // removed.
            if (pre >= 0 && next <= items.size() - 1) {
                LocalFileItem preItem = items.get(pre);
                LocalFileItem nextItem = items.get(next);
                if (preItem.isLabel() && nextItem.isLabel()) {
                    items.remove(index);
                    items.remove(pre);
                } else {
                    items.remove(index);
                }
            } else {
                items.remove(index);
            }
        }
    }

    /**
     * 用新文件替换文件列表中的旧的.</br>
     * 
     * @param item 显示在列表中的旧文件.
     * @param newPath 用于替换item的新文件位置.
     */
    public void updateItemFile(LocalFileItem item, String newPath) {
        if (null == items || items.size() <= 0)
            return;
        // Matching is done by path, but the passed item is the one repointed, not the list element
        // found; the loop only confirms that a match exists.
        for (int i = 0; i < items.size(); i++) {
            if (item.getPath().equals(items.get(i).getPath())) {
                item.setFile(new File(newPath), null);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the view changes only once notifyDataSetChanged is called.
     */
    public void addItem(LocalFileItem item) {
        if (items == null) {
            items = new ArrayList<LocalFileItem>();
        }
        items.add(item);
    }

    public FileListAdapter(Context context, Handler handler,
            ArrayList<LocalFileItem> items, int mode) {
        this.items = items;
        this.mode = mode;
        this.context = context;
        this.handler = handler;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (null == items || items.size() <= 0)
            return 0;

        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {

        if (null == items)
            return null;

        if (position >= items.size()) {
            return null;
        }

        return items.get(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no data, the recycled view is returned as it is, which may be null.
        if (null == items || items.size() <= 0 || position >= items.size()) {
            return convertView;
        }
        if (items.get(position).isLabel()) {
            convertView = this.getLabelView(position, convertView, parent);
        } else {
            // In any mode other than 1, file rows get the recycled view unchanged;
            // ImageFileAdapter overrides getView to build its own rows.
            if (this.mode == 1)
                convertView = this.getFileItemView(position, convertView,
                        parent);
        }

        return convertView;
    }

    /**
     * Walks back from the item's own index, so a label passed in returns itself. An item not in
     * the list gives index -1, so the result is null.
     */
    public LocalFileItem findPrecedingLabel(LocalFileItem item) {

        if (null == items)
            return null;

        int start = items.indexOf(item);

        for (int i = start; i >= 0; i--) {
            LocalFileItem temp = items.get(i);
            if (temp.isLabel()) {
                return temp;
            }
        }
        return null;
    }

    final void sendCountMessage() {

        if (this.handler == null)
            return;

        Message message = new Message();
        message.what = 808;
        message.obj = this.mode;
        message.arg1 = checkedCount;
        this.handler.sendMessage(message);
    }

    /**
     * Deselects every item, zeroes the count, reports it, and calls notifyDataSetInvalidated so
     * the rows are rebuilt.
     */
    public void clearSelection() {
        checkedCount = 0;
        if (null == items || items.size() <= 0)
            ;
        else {
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                LocalFileItem item = items.get(i);
                if (item.selected) {
                    item.selected = false;
                }
            }
        }
        sendCountMessage();
        notifyDataSetInvalidated();
    }

    /**
     * Zeroes checkedCount without posting a message. It then deselects the first selected item
     * whose path differs from path and stops. When at most one other item was selected, only the
     * item at path stays selected.
     */
    public void clearSelectionExcept(String path) {
        checkedCount = 0;

        if (null == items || items.size() <= 0)
            return;

        final int size = items.size();
        for (int i = 0; i < size; i++) {
            LocalFileItem item = items.get(i);

            if (!item.getPath().equals(path))
                if (item.selected) {
                    item.selected = false;
                    break;
                }
        }
    }

    /**
     * The index advances only when nothing was removed, so labels that sit next to each other are
     * all caught.
     */
    public void removeLabels() {

        if (items == null)
            return;

        int i = 0;
        while (items != null && i < items.size()) {
            if (items.get(i).isLabel()) {
                items.remove(i);
            } else {
                i++;
            }
        }
    }

    @SuppressLint("InflateParams")
    protected View getFileItemView(int position, View convertView,
            ViewGroup parent) {
        LocalFileItem item = (LocalFileItem) getItem(position);
        try {
            // A recycled view without the select box, such as a label row, is replaced with a new
            // file row.
            if (convertView == null
                    || convertView.findViewById(R.id.selectBox) == null) {
                convertView = inflater.inflate(
                        R.layout.file_browser_edititem, null);
            }
            bindItemView(position, convertView, item);
            convertView.setTag(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void bindItemView(int position, View convertView,
            LocalFileItem item) {
        ImageView typeIcon = (ImageView) convertView
                .findViewById(R.id.icon);
        TextView item_size = (TextView) convertView
                .findViewById(R.id.item_size);
        CheckBox selctBox = (CheckBox) convertView
                .findViewById(R.id.selectBox);
        TextView itemName = (TextView) convertView
                .findViewById(R.id.text);
        TextView item_type = (TextView) convertView.findViewById(R.id.item_type);
        View tvinclude = convertView.findViewById(R.id.tvinclude);
        int id = 0;

        // Outside mode 1, only the icon, the name and the click listener are set.
        if (mode == 1) {
            if (item.isFile()) {
                item_type.setVisibility(View.VISIBLE);
                selctBox.setChecked(item.selected);
                item_type.setText(item.extension.toLowerCase());
                // Imported files show the included marker in place of a selectable checkbox.
                if (item.imported) {
                    tvinclude.setVisibility(View.VISIBLE);
                    selctBox.setVisibility(View.INVISIBLE);
                } else {
                    tvinclude.setVisibility(View.INVISIBLE);
                    selctBox.setVisibility(View.VISIBLE);
                }
            } else {
                tvinclude.setVisibility(View.INVISIBLE);
                item_type.setVisibility(View.GONE);
                selctBox.setVisibility(View.INVISIBLE);
            }
        }
        // Maps fileType codes to icons. Codes 4 and 6 leave id at 0, and any code not listed falls
        // back to the text icon.
        switch (item.fileType) {
        case 2:
            id = R.drawable.file_type_umd;
            break;
        case 3:
            id = R.drawable.file_type_chm;
            break;
        case 4:
        case 6:
            break;
        case 5:
            id = R.drawable.file_type_epub;
            break;
        case 8:
        case 9:
            id = R.drawable.file_type_ebk;
            break;
        case 12:
            id = R.drawable.file_type_pdf;
            break;
        case 14:
            id = R.drawable.file_type_doc;
            break;
        case 15:
            id = R.drawable.file_type_docx;
            break;
        case 16:
            id = R.drawable.file_type_wps;
            break;
        case 17:
            id = R.drawable.file_type_xls;
            break;
        case 18:
            id = R.drawable.file_type_xlsx;
            break;
        case 19:
            id = R.drawable.file_type_et;
            break;
        case 20:
            id = R.drawable.file_type_ppt;
            break;
        case 21:
            id = R.drawable.file_type_pptx;
            break;
        case 22:
            id = R.drawable.file_type_dps;
            break;
        default:
            id = R.drawable.file_type_txt;
        }
        typeIcon.setImageResource(id);
        itemName.setText(item.name);
        // A new listener is attached on every bind, so a recycled checkbox acts on the item it now
        // shows.
        if (selctBox != null)
            selctBox.setOnClickListener(new CheckBoxListener(this,
                    item));
    }

    @SuppressLint("InflateParams")
    protected View getLabelView(int position, View convertView,
            ViewGroup parent) {

        // An out-of-range position gives null, not the recycled view.
        if (position >= getCount() || position < 0) {
            return null;
        }

        LocalFileItem item = (LocalFileItem) getItem(position);
        if (null == convertView
                || convertView.findViewById(R.id.file_list_label_text) == null) {
            convertView = inflater.inflate(
                    R.layout.file_browser_label_layout, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.file_list_label_text);

        textView.setText(item.name);
        convertView.setTag(item);
        return convertView;
    }
}
