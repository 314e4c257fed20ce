/*
 * Handles a tap on an image row's apply button. It flips the item's selection and updates the
 * button's checked state and label to match. It then clears another selected item in the adapter
 * and posts the result to the adapter's handler.
 */
package app.filebrowser;

import android.os.Message;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import com.torbedor.read.school.R;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

class ButtonClickListener implements View.OnClickListener {
    final ImageFileAdapter adapter;
    final LocalFileItem item;
    final CompoundButton_EX button;

    ButtonClickListener(ImageFileAdapter adapter, LocalFileItem item,
            CompoundButton_EX button) {
        this.adapter = adapter;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View widget) {
        item.selected = !item.selected;
        button.setChecked(item.selected);
        if (item.selected) {
            button.setText(APP.getResources().getString(R.string.btn_apply_ed));
        } else {
            button.setText(APP.getResources().getString(R.string.btn_apply));
        }
        // Runs after the toggle, and the tapped item's own path is excluded, so only other items
        // can be deselected here.
        adapter.clearSelectionExcept(item.getPath());
        if (adapter.handler != null) {
            Message message = new Message();
            message.what = 808;
            message.arg2 = R.id.defualt_compoundButton;
            // Shares code 808 with FileListAdapter.sendCountMessage, but sets arg2 to the button
            // id and obj to the path, or to an empty string when the item was deselected.
            message.obj = item.selected ? item.getPath() : "";
            adapter.handler.sendMessage(message);
        }
    }
}
