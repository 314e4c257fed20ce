/*
 * Toggles a file row's selection on a checkbox tap. It keeps the adapter's checkedCount in step
 * with the toggle and reports the new count through the adapter's handler.
 */
package app.filebrowser;

import android.view.View;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * @desc 复选框点击监听，切换选中状态并发送选中数量消息.
 * 
 */
class CheckBoxListener implements View.OnClickListener {

    final LocalFileItem item;
    final FileListAdapter adapter;

    CheckBoxListener(FileListAdapter adapter, LocalFileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.selected = !item.selected;

        if (item.selected)
            adapter.checkedCount++;
        else
            adapter.checkedCount--;

        adapter.sendCountMessage();
    }
}
