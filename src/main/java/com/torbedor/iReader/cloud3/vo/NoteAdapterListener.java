package com.torbedor.iReader.cloud3.vo;

import android.view.View;

import com.torbedor.iReader.idea.bean.HighLightBean;

/**
 * 笔记列表项的操作：编辑想法、删除
 */
public interface NoteAdapterListener {

    void onEdit(int position, HighLightBean item);

    void onDelete(View view, HighLightBean item);
}
