/*
 * Opens a chapter tapped in the list by passing its book id, chapter id and 1 to openCartoon. It
 * then records the click with the auto-buy store and closes the chapters screen.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import autobuy.AutoBuyStore;

import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonChapterItem;

class ChapterListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityCartoonChapters chapters;

    ChapterListItemClickListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CartoonChapterItem item = chapters.chapterAdapter.getChapter(position);
        // The item's bookId must be a decimal integer string, or parseInt throws.
        CartoonBookUtil.openCartoon(Integer.parseInt(item.bookId), item.chapterId, 1);
        AutoBuyStore.getInstance().record("CLI_chapter_click", "chapList");
        chapters.finish();
    }
}
