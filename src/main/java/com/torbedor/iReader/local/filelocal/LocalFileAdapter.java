/*
 * Backs a ListView of local files, directories and section labels, and tracks how many rows are
 * checked. Rows come from LocalFileItem lists copied in by the constructor or the replace methods.
 * getView binds either a label row or a file row according to viewType, and highlights the row
 * whose file name equals currentPath with a delayed shake. Selection methods such as selectAll and
 * clearSelection update selectedCount and report it through notifySelectionChanged, which sends
 * message 808 with the count to the owner's Handler, while notifyDataSetChanged redraws the rows.
 * Sorting either strips or keeps labels depending on the order chosen, and saves that order under
 * fileSortType in SPHelper.
 */
package com.torbedor.iReader.local.filelocal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.local.fileindex.FileIndexManager;
import com.torbedor.read.school.R;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocalFileAdapter extends BaseAdapter {

    /**
     * The adapter's own list, with elements copied in from callers. getItems hands out this same
     * list, and sortBy sorts it in place.
     */
    private ArrayList<LocalFileItem> items = new ArrayList<>();

    private LayoutInflater inflater = null;

    private Activity activity;
    /**
     * Receives selection-count messages, and getView uses it to post the shake runnable. When it
     * is null, notifySelectionChanged does nothing.
     */
    private Handler handler;
    /**
     * Public so other classes can read it. selectAll and recountSelected recompute it from
     * scratch, while decrementSelected and removeItem adjust it step by step.
     */
    public int selectedCount = 0; // 选中的个数
    /**
     * getView compares this with each file's name, not with a full path, to choose the row to
     * highlight.
     */
    private String currentPath; // 当前目录

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * A null list gives an empty adapter, and the selection count starts at 0.
     */
    public LocalFileAdapter(Activity inContext, Handler inHandler, ArrayList<LocalFileItem> list, String path) {
        activity = inContext;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        handler = inHandler;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedCount = 0;
        currentPath = path;
    }

    /**
     * Swaps the content and resets the count, but neither redraws the list nor messages the
     * handler; the caller must refresh.
     */
    public void replaceItems(ArrayList<LocalFileItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selectedCount = 0;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Same as replaceItems plus a redraw. The handler is not told that the count was reset.
     */
    public void replaceItemsAndRefresh(ArrayList<LocalFileItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 替换数据，不刷新界面
     */
    public void setItemsSilently(ArrayList<LocalFileItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selectedCount = 0;
    }

    /**
     * A null item is ignored. The item is appended after any labels, and selectedCount is left
     * unchanged even if the item's selected flag is set.
     */
    public void addItem(LocalFileItem localFileItem) {
        if (localFileItem == null)
            return;
        if (items == null)
            items = new ArrayList<>();
        items.add(localFileItem);
        notifyDataSetChanged();
    }

    public ArrayList<LocalFileItem> getItems() {
        return items;
    }

    /**
     * The count is floored at zero: a count of 2 decremented by 3 gives -1, then 0. The new count
     * is always reported.
     */
    public void decrementSelected(int num) {
        selectedCount -= num;
        selectedCount = selectedCount <= 0 ? 0 : selectedCount;
        notifySelectionChanged();
    }

    /**
     * 移除该fileitem
     */
    public void removeItem(LocalFileItem localFileItem) {
        // Label cleanup happens first. If the item's selected flag is set, the count drops by one
        // and the handler is told; the list redraws in either case. An item that is not in the
        // list still lowers the count when its flag is set.
        if (localFileItem == null)
            return;

        // 移除Label
        removeItemWithLabel(localFileItem);
        if (localFileItem.selected) {
            selectedCount--;
            notifySelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * 计算非标签、非目录且未导入的文件个数
     */
    public int countFiles() {
        if (items == null) {
            return 0;
        }

        int size = items.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            LocalFileItem item = items.get(i);
            if (!item.isLabel() && !item.isDirectory() && !item.imported) {
                count++;
            }
        }

        return count;
    }

    /**
     * 移除该项，若其前面的标签因此不再有内容，则一并移除该标签
     */
    public void removeItemWithLabel(LocalFileItem localFileItem) {
        if (items == null || items.size() == 0) {
            return;
        }

        int index = items.indexOf(localFileItem);
        if (index >= 0) {
            // Last row: its preceding label is dropped too, since that section now has no entries.
            // For example, removing B from [L1, A, L2, B] leaves [L1, A].
            if (index == items.size() - 1) {
                if ((index - 1) >= 0) {
                    LocalFileItem last_preview = items.get(index - 1);
                    if (last_preview.isLabel()) {
                        // The item is removed before the label so that index - 1 still points at
                        // the label; the reverse order would shift the list and remove the wrong
                        // entry.
                        items.remove(index);
                        items.remove(index - 1);
                    } else {
                        items.remove(index);
                    }
                } else {
                    items.remove(index);
                }
            } else {
                // Middle row: the preceding label goes only when both neighbours are labels,
                // meaning the item was its section's sole entry. For example, removing A from [L1,
                // A, L2, B] leaves [L2, B].
                if (((index - 1) >= 0) && (index + 1 <= (items.size() - 1))) {
                    LocalFileItem last_preview = items.get(index - 1);
                    LocalFileItem last_next = items.get(index + 1);
                    if (last_preview.isLabel() && last_next.isLabel()) {
                        items.remove(index);
                        items.remove(index - 1);
                    } else {
                        items.remove(index);
                    }
                } else {
                    // Index 0 with rows after it has no preceding label to check, so only the item
                    // is removed.
                    items.remove(index);
                }
            }
        }

    }

    /**
     * 设置该项对应的文件
     */
    public void setItemFile(LocalFileItem item, String lelePath) {
        // A null item or an empty path is ignored; otherwise the file is attached and the rows
        // redraw.
        if (item == null || TextUtils.isEmpty(lelePath))
            return;

        item.setFile(new File(lelePath), null);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public LocalFileItem getItemAt(int pos) {
        // A position out of range throws IndexOutOfBoundsException from ArrayList.get.
        return items == null ? null : items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires each viewType to be below this count, so every item's viewType must be
        // 0 for a file row or 1 for a label row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView recycles only views of the same type, and the casts of view tags to holder
        // types in getView rely on that.
        return items == null ? 1 : items.get(position).viewType;
    }

    /**
     * Caches a file row's child views; item records the entry currently bound to the row.
     */
    private static class EditItemHolder {
        private ImageView icon;
        private TextView title;
        private TextView name;
        private TextView type;
        private TextView size;
        private AppCompatCheckBox selectBox;
        private View includeView;
        private LocalFileItem item;
        private TextView fileSum;
        private View selectBoxContainer;

        private EditItemHolder() {
        }
    }

    @SuppressLint({"DefaultLocale", "InflateParams"})
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // 没有view传进来，进入
        final boolean firstFindClickFile = (view == null);

        // 不同方式处理
        switch (getItemViewType(position)) {
            // 标签
            case 1: {
                // Label row: the holder is created and set as the tag on inflation, and taken back
                // from the tag when the row is recycled.
                LabelItemHolder holder = null;
                if (view == null) {
                    holder = new LabelItemHolder();
                    view = inflater.inflate(R.layout.file_browser_label_layout_index, null);
                    holder.text = (TextView) view.findViewById(R.id.file_list_label_text);
                    holder.line = view.findViewById(R.id.file_list_label_line);
                    view.setTag(holder);
                } else {
                    // 获取控件
                    holder = (LabelItemHolder) view.getTag();
                }

                // 更新数据
                LocalFileItem item = holder.item = getItemAt(position);
                view.setTag(holder);
                holder.text.setText(item.label);
                break;
            }

            // Item
            case 0: {
                EditItemHolder holder = null;
                if (view == null) {
                    holder = new EditItemHolder();

                    // A new row's tag is set further down, after the holder's item is filled in; a
                    // recycled row already carries its holder.
                    view = inflater.inflate(R.layout.file_browser_edititem, null);
                    holder.name = (TextView) view.findViewById(R.id.text);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    holder.title = (TextView) view.findViewById(R.id.icon_title);
                    holder.type = (TextView) view.findViewById(R.id.item_type);
                    holder.size = (TextView) view.findViewById(R.id.item_size);
                    holder.selectBox = (AppCompatCheckBox) view.findViewById(R.id.selectBox);
                    holder.includeView = view.findViewById(R.id.tvinclude);
                    holder.fileSum = (TextView) view.findViewById(R.id.item_file_sum);
                    holder.selectBoxContainer = view.findViewById(R.id.flselectBox);
                } else {
                    // 获取控件
                    holder = (EditItemHolder) view.getTag();
                }

                // 更新数据，包括编辑状态
                LocalFileItem item = holder.item = getItemAt(position);
                view.setTag(holder);

                // 目录显示图标，文件显示类型标签
                if (item.isDirectory()) {
                    holder.title.setVisibility(View.INVISIBLE);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.INVISIBLE);
                    bindBookType(holder.title, item);
                }

                holder.name.setText(item.name);

                // The matching row's name is drawn in the theme's red, and a
                // ShakeAnimationRunnable is posted to run 500 ms later.
                if (item.file != null && !StringUtil.isEmpty(currentPath) && currentPath.equals(item.file.getName())) {
                    holder.name.setTextColor(ThemeManager.getInstance().getColor(R.color.theme_red_font_color));
                    if (firstFindClickFile) {//仅在新建视图时执行
                        handler.postDelayed(new ShakeAnimationRunnable(this , view), 500);
                    }
                } else {
                    // Resets the colour, because a recycled row may still carry the red highlight.
                    holder.name.setTextColor(activity.getResources().getColor(R.color.color_common_text_primary));
                }

                holder.type.setVisibility(View.INVISIBLE);
                if (item.isFile()) {
                    holder.size.setVisibility(View.VISIBLE);
                    holder.fileSum.setVisibility(View.INVISIBLE);
                    // An empty size string is shown as "0B".
                    String fileSize = Util.getFileSizeFormatStr(item.size);
                    if (fileSize.equals("")) {
                        fileSize = "0B";
                    }
                    holder.size.setText(fileSize);
                    // 已导入的文件不显示选择框
                    if (item.imported) {
                        holder.selectBox.setVisibility(View.INVISIBLE);
                        holder.includeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectBox.setVisibility(View.VISIBLE);
                        holder.includeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // For non-files, size is shown as a count followed by the R.string.item text;
                    // size 12 gives "12 " plus that text. Both the checkbox and the marker are
                    // hidden.
                    holder.fileSum.setVisibility(View.VISIBLE);
                    holder.size.setVisibility(View.INVISIBLE);
                    holder.fileSum.setText(String.format("%d %s", Long.valueOf(item.size), APP.getString(R.string.item)));
                    holder.selectBox.setVisibility(View.INVISIBLE);
                    holder.includeView.setVisibility(View.INVISIBLE);
                }

                // Set from the model on every bind, because a recycled checkbox keeps the previous
                // row's state.
                holder.selectBox.setChecked(item.selected);

                // 更新事件
                holder.selectBox.setOnClickListener(new ItemCheckClickListener(this, item));
                break;
            }
        }
        return view;
    }

    /**
     * Checks only rows that are selectable and not imported, and unchecks every other row. With
     * three selectable rows, one of them imported, the count ends at 2. On an empty list the count
     * becomes 0, but no message is sent and nothing redraws.
     */
    public void selectAll() {
        // 选择全部
        selectedCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0, count = items.size(); i < count; i++) {
                LocalFileItem item = items.get(i);
                if (item.isSelectable() && !item.imported) {
                    item.selected = true;
                    selectedCount++;
                } else {
                    item.selected = false;
                }
            }
            // 通知
            notifySelectionChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * 选择改变
     */
    final void notifySelectionChanged() {
        // A null handler is skipped silently. arg1 carries the current count.
        if (handler == null)
            return;
        Message msg = new Message();
        msg.what = 808;
        msg.arg1 = selectedCount;
        handler.sendMessage(msg);
    }

    /**
     * 重新选择总数
     */
    public void recountSelected() {
        // Counts rows that are both selected and selectable, without the imported check that
        // selectAll makes. An empty list sets the count to 0 but sends no message.
        selectedCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0, count = items.size(); i < count; i++) {
                LocalFileItem item = items.get(i);
                // 已选中且可选
                if (item.selected && item.isSelectable())
                    selectedCount++;
            }

            // 选择个数改变
            notifySelectionChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * 取消选择
     */
    public void clearSelection() {
        // Unchecks every row, selectable or not; an empty list gets no message and no redraw.
        selectedCount = 0;

        if (items != null && items.size() > 0) {

            for (int i = 0, count = items.size(); i < count; i++) {
                LocalFileItem item = items.get(i);
                if (item.selected) {
                    item.selected = false;
                }
            }
            // 通知改变
            notifySelectionChanged();
            notifyDataSetChanged();
        }

    }

    /**
     * 取消除了path外的选择
     */
    public void clearSelectionExcept(String path) {
        // Resets the count to 0, then unchecks every checked row whose path differs from path.
        // The handler and the list are not notified.
        selectedCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0, count = items.size(); i < count; i++) {
                LocalFileItem item = items.get(i);
                if (item.getPath().equals(path))
                    continue;

                item.selected = false;
            }
        }
    }

    /**
     * 排序时移除lable
     */
    public void removeLabelItems() {
        // The index advances only when nothing is removed, because a removal shifts the next row
        // into position i. For [L1, L2, A], both labels go at i = 0 and A is kept.
        if (items == null)
            return;

        int i = 0;

        while (items != null && i < items.size()) {
            LocalFileItem fi = items.get(i);
            if (fi.isLabel()) {
                items.remove(i);
            } else {
                i++;
            }
        }
    }

    // 按文件类型设置类型标签的文字和背景
    private void bindBookType(TextView type, LocalFileItem fileItem) {
        if (type == null || fileItem == null)
            return;
        // Defaults are an empty label on a gray background; case 4 keeps them, and any type not
        // listed falls to the txt label on blue. Cases 5 and 24 both show the epub label on green.
        String format = "";
        int res = R.drawable.shape_local_book_type_gray;
        switch (fileItem.fileType) {
            case 5:
                format = APP.getString(R.string.local_book_type_epub);
                res = R.drawable.shape_local_book_type_green;
                break;
            case 2:
                format = APP.getString(R.string.local_book_type_umd);
                break;
            case 12:
                format = APP.getString(R.string.local_book_type_pdf);
                res = R.drawable.shape_local_book_type_orange;
                break;
            case 8:
                format = APP.getString(R.string.local_book_type_ebk2);
                break;
            case 9:
                format = APP.getString(R.string.local_book_type_ebk3);
                break;
            case 3:
                format = APP.getString(R.string.local_book_type_chm);
                break;
            case 4:
                break;
            case 14:
                format = APP.getString(R.string.local_book_type_doc);
                res = R.drawable.shape_local_book_type_blue;
                break;
            case 15:
                format = APP.getString(R.string.local_book_type_docx);
                res = R.drawable.shape_local_book_type_blue;
                break;
            case 17:
                format = APP.getString(R.string.local_book_type_xls);
                res = R.drawable.shape_local_book_type_green;
                break;
            case 18:
                format = APP.getString(R.string.local_book_type_xlsx);
                res = R.drawable.shape_local_book_type_green;
                break;
            case 20:
                format = APP.getString(R.string.local_book_type_ppt);
                res = R.drawable.shape_local_book_type_orange;
                break;
            case 21:
                format = APP.getString(R.string.local_book_type_pptx);
                res = R.drawable.shape_local_book_type_orange;
                break;
            case 19:
                format = APP.getString(R.string.local_book_type_et);
                res = R.drawable.shape_local_book_type_green;
                break;
            case 16:
                format = APP.getString(R.string.local_book_type_wps);
                res = R.drawable.shape_local_book_type_blue;
                break;
            case 22:
                format = APP.getString(R.string.local_book_type_dps);
                res = R.drawable.shape_local_book_type_orange;
                break;
            case 24:
                format = APP.getString(R.string.local_book_type_epub);
                res = R.drawable.shape_local_book_type_green;
                break;
            case 25:
                format = APP.getString(R.string.local_book_type_mobi);
                break;
            default:
                format = APP.getString(R.string.local_book_type_txt);
                res = R.drawable.shape_local_book_type_blue;
                break;
        }
        type.setText(format);
        type.setBackgroundDrawable(APP.getResources().getDrawable(res));
        // A label longer than three characters gets the small font size, and any shorter label
        // gets the large one.
        if (format.length() > 3) {
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    APP.getResources().getDimension(R.dimen.local_book_type_font_size_small));
        } else {
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    APP.getResources().getDimension(R.dimen.local_book_type_font_size_large));
        }
    }

    /**
     * 按指定方式排序，并保存排序方式
     */
    public void sortBy(int type) {

        // The saved order defaults to 2. Asking for the order already saved returns before any
        // sorting or saving, so sortBy(2) on first use does nothing. A type other than 1, 2 or 3
        // sorts nothing but is still saved.
        int sortByType = SPHelper.getInstance().getInt("fileSortType", 2);
        switch (type) {
            case 1: {
                if (sortByType == 1) {
                    return;
                }

                // Labels are stripped before orders 1 and 3, so no section headings remain among
                // the sorted rows.
                removeLabelItems();

                ArrayList<LocalFileItem> items = getItems();
                // A null comparator or an empty list skips the sort, but the list still redraws
                // and the type is still saved.
                Comparator comparator = SortComparators.getComparator(1, true);
                if (items != null && !items.isEmpty() && comparator != null) {
                    Collections.sort(items, comparator);
                }
                notifyDataSetChanged();
            }
            break;
            case 2: {
                if (sortByType == 2) {
                    return;
                }

                // Labels stay in the list for this sort, and the sorted list is passed to
                // FileIndexManager.
                ArrayList<LocalFileItem> items = getItems();
                Comparator comparator = SortComparators.getComparator(2, true);
                if (items != null && !items.isEmpty() && comparator != null) {
                    Collections.sort(items, comparator);
                    FileIndexManager.getInstance().updateItems(items);
                }
                notifyDataSetChanged();
            }
            break;
            case 3: {
                if (sortByType == 3) {
                    return;
                }
                removeLabelItems();

                ArrayList<LocalFileItem> items = getItems();
                Comparator comparator = SortComparators.getComparator(3, true);
                if (items != null && !items.isEmpty() && comparator != null) {
                    Collections.sort(items, comparator);
                }
                notifyDataSetChanged();
            }
            break;
        }
        // 保存
        SPHelper.getInstance().setInt("fileSortType", type);
    }

    /**
     * Holder for label rows; getView binds text and item.
     */
    public static class LabelItemHolder {
        public TextView text;
        public CheckBox checkBox;
        public LocalFileItem item;
        public View line;

        public LabelItemHolder() {
        }
    }
}
