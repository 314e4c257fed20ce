/*
 * Drives the read-finish page for one book. onCreate takes bookId from the fragment arguments, and
 * onViewCreated reports a page-exposure event and starts loading tail info only for a positive id.
 * The loaded TailInfo comes back through TailInfoLoadCallback, which stores it in tailInfo and
 * asks the view to show it. Both tracking events use the same page type and name and carry the
 * book id as a string.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.ui.fragment.BookTailFragment;

import model.TailInfo;
import request.TailInfoLoader;

/**
 * P层：BookTailFragment 逻辑处理
 */
public class BookTailPresenter extends FragmentPresenter<BookTailFragment> {
    public TailInfo tailInfo;
    private int bookId;

    public BookTailPresenter(BookTailFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without a bookId key, bookId stays 0, so onViewCreated neither
        // reports nor loads.
        if (getView().getArguments() != null) {
            bookId = getView().getArguments().getInt("bookId", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bookId > 0) {
            reportExposeEvent();
            loadTailInfo();
        }
    }

    public void loadTailInfo() {
        // The id is passed as text, e.g. 42 becomes "42".
        TailInfoLoader.load(bookId + "", "readEnd", new TailInfoLoadCallback(this));
    }

    // 阅读完成页面
    public void reportExposeEvent() {
        EventMapData data = new EventMapData();
        data.page_type = "read_finish";
        data.page_name = "阅读完成页";

        data.cli_res_type = "expose";
        data.cli_res_name = "页面曝光";
        data.cli_res_id = bookId + "";
        PluginRely.showEvent(data);
    }

    public void reportPracticeClick() {
        EventMapData data = new EventMapData();
        data.page_type = "read_finish";
        data.page_name = "阅读完成页";

        data.cli_res_type = "click_practice_link";
        data.cli_res_name = "点击练一练文字链";
        data.cli_res_id = bookId + "";
        PluginRely.clickEvent(data);
    }
}
