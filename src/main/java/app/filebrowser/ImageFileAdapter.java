/*
 * Shows image files and folders as rows with a thumbnail, size text and an apply button. It reuses
 * the parent's item list, label rows and handler. Each file row's button gets a
 * ButtonClickListener that toggles that item and calls back into clearSelectionExcept. Selecting
 * one row therefore deselects another, and the handler receives a path instead of a count.
 */
package app.filebrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import com.torbedor.read.school.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.ui.LocalIconImageView;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;

import java.util.ArrayList;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * @desc 图片列表适配器
 * 
 */
public class ImageFileAdapter extends FileListAdapter {

    public ImageFileAdapter(Context context, Handler handler,
            ArrayList<LocalFileItem> items, int mode) {
        super(context, handler, items, mode);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == items || items.size() <= 0 || position >= items.size()) {
            return convertView;
        }

        LocalFileItem item = items.get(position);
        if (item.isLabel()) {
            return getLabelView(position, convertView, parent);
        }
        // Labels were handled above, so a recycled view without the icon, such as a label row, is
        // replaced with a new image row.
        if (convertView == null
                || convertView.findViewById(R.id.icon) == null) {
            convertView = inflater.inflate(
                    com.torbedor.read.school.R.layout.file_browser_item_image, null);
        }
        bindImageItem(convertView, item);
        convertView.setTag(item);
        return convertView;
    }

    @SuppressLint({ "DefaultLocale", "SetTextI18n" })
    private void bindImageItem(View convertView, LocalFileItem item) {
        LocalIconImageView image = (LocalIconImageView) convertView
                .findViewById(com.torbedor.read.school.R.id.local_icon);
        CompoundButton_EX checkBox = (CompoundButton_EX) convertView
                .findViewById(com.torbedor.read.school.R.id.defualt_compoundButton);
        TextView name_tv = (TextView) convertView
                .findViewById(com.torbedor.read.school.R.id.image_name_t);
        TextView type_tv = (TextView) convertView
                .findViewById(com.torbedor.read.school.R.id.image_type);
        name_tv.setText(item.name);

        // Size in kilobytes from the byte length. For example, 1536 bytes shows "1.50KB", and
        // 3145728 bytes is 3072 KB, which shows as "3.00MB".
        double k = item.file.length() / 1024d;
        if (item.isDirectory()) {
            image.setIconResource(com.torbedor.read.school.R.drawable.file_type_folder);
            checkBox.setVisibility(View.INVISIBLE);
            // Folders show their child count followed by the item string resource, and have no
            // visible button.
            type_tv.setText(String.format("%d", item.childCount)
                    + APP.getString(com.torbedor.read.school.R.string.item));
        } else {
            if (k < 1024) {
                type_tv.setText(String.format("%.2fKB", k));
            } else {
                type_tv.setText(String.format("%.2fMB", k / 1024d));
            }
            checkBox.setVisibility(View.VISIBLE);
            image.setImagePath(item.getPath());
            checkBox.setChecked(item.selected);
            // The label follows the current selection, so a recycled row shows the state of the
            // item it now holds.
            if(item.selected){
                checkBox.setText(APP.getResources().getString( com.torbedor.read.school.R.string.btn_apply_ed));
            } else {
                checkBox.setText(APP.getResources().getString( com.torbedor.read.school.R.string.btn_apply));
            }
            checkBox.setColorStateList();
            checkBox.setBackgroundDrawable(ThemeManager.getInstance()
                    .getDrawable(com.torbedor.read.school.R.drawable.default_btn_selector_c));
            // Keeps the button from taking focus away from the list row.
            checkBox.setFocusable(false);
            // Rebound on every bind, so the listener always refers to the item currently shown.
            checkBox.setOnClickListener(new ButtonClickListener(this, item,
                    checkBox));
        }
    }
}
