/*
 * Callback run when an idea is saved: confirms it in the fragment, records statistics and sends a
 * "cpl_xiangfa" behaviour event. The book path and both flags are fixed at construction and passed
 * on to confirmIdea unchanged.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.IdeaDialog;

class IdeaCompleteCallback implements IdeaDialog.IdeaSaveCallback {

    final BookBrowserFragment fragment;
    final  String bookPath;
    final boolean autoOpen;
    final boolean sharePublic;

    IdeaCompleteCallback(BookBrowserFragment fragment, String bookPath, boolean autoOpen, boolean sharePublic) {
        this.fragment = fragment;
        this.bookPath = bookPath;
        this.autoOpen = autoOpen;
        this.sharePublic = sharePublic;
    }

    @Override
    public void onSave(String noteId, String text, boolean shareOnlyMe) {
        fragment.confirmIdea(noteId, shareOnlyMe, bookPath, autoOpen, sharePublic);
        fragment.stasticsIdeaDialogEx(noteId, text, shareOnlyMe);
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("bid", fragment.getBookIdText());
        params.put("cid", String.valueOf(fragment.getCurChapterId()));
        // The type depends on fragment.isFirstLoad, giving "shuzhai" or "xiangfa"; the scope is
        // "private" when shareOnlyMe is set, else "all".
        params.put("type", fragment.isFirstLoad ? "shuzhai" : "xiangfa");
        params.put("scope", shareOnlyMe ? "private" : "all");
        BEvent.event("cpl_xiangfa", params);
    }
}
