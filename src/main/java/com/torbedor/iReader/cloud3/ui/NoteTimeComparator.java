package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.idea.bean.HighLightBean;

import java.util.Comparator;

/**
 * 按时间（style 存的毫秒）从新到旧
 */
class NoteTimeComparator implements Comparator<HighLightBean> {

    final BookNoteListFragment fragment;

    NoteTimeComparator(BookNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(HighLightBean a, HighLightBean b) {
        return Long.compare(b.style, a.style);
    }
}
