package com.torbedor.iReader.cloud3.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.NoteAdapterListener;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * 编辑：输入想法后按想法页的返回（8455, remark）交回本页；删除：确认后从云端删掉
 */
class NoteAdapterListenerImpl implements NoteAdapterListener {

    final BookNoteListFragment fragment;

    NoteAdapterListenerImpl(BookNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(int position, HighLightBean item) {
        fragment.selectedPosition = position;
        final EditText input = new EditText(fragment.getActivity());
        input.setText(item.remark);
        new AlertDialog.Builder(fragment.getActivity())
                .setView(input)
                .setPositiveButton(R.string.btn_ok, (d, w) -> {
                    Intent data = new Intent();
                    data.putExtra("remark", input.getText().toString());
                    data.putExtra("noteType", true);
                    fragment.onFragmentResult(0, 8455, data);
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    public void onDelete(View view, HighLightBean item) {
        ArrayList<HighLightBean> notes = new ArrayList<>();
        notes.add(item);
        APP.showDialog("", "确定删除这条笔记吗？", R.array.alert_btn_d,
                new DeleteNoteListener(fragment.mPresenter, item, notes), null);
    }
}
