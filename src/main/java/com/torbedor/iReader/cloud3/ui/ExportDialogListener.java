package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * 导出菜单：5 导出为 TXT，6 分享到其他应用
 */
class ExportDialogListener implements OnZYItemClickListener {

    final BookNoteListFragment fragment;
    final CloudBookInfo bookInfo;

    ExportDialogListener(BookNoteListFragment fragment, CloudBookInfo bookInfo) {
        this.fragment = fragment;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (id == 5) {
            fragment.exportNotesToFile(bookInfo);
        } else if (id == 6) {
            fragment.shareNotes(bookInfo);
        }
    }
}
