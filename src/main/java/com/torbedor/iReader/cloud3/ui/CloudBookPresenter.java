package com.torbedor.iReader.cloud3.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudNote;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import java.util.ArrayList;

import cloudsync.BookMarkSyncer;

/**
 * 一本书的笔记页：参数 "NoteBook"（CloudNote）；取云端的划线与想法显示，删掉后把新的笔记数交回
 */
public class CloudBookPresenter extends FragmentPresenter<BookNoteListFragment> {

    CloudBookInfo bookInfo;
    CloudBookInfo bookData;
    CloudBookInfo pendingItem;
    CloudNote bookModel;
    String bookId;
    String bookPath;
    String title;
    boolean needRefresh;
    int deleteCount;
    private CloudNote noteBook;

    public CloudBookPresenter(BookNoteListFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getView().getArguments();
        noteBook = args == null ? null : (CloudNote) args.getSerializable("NoteBook");
        if (noteBook != null) {
            bookId = noteBook.bookId;
            title = noteBook.bookName;
            try {
                BookItem local = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
                bookPath = local == null ? null : local.mFile;
            } catch (NumberFormatException e) {
                bookPath = null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bookId == null) {
            return;
        }
        new Thread(new FetchBookDataRunnable(this)).start();
        BookMarkSyncer.getInstance().loadBookInfo(bookId, new CloudBookListCallback(this));
    }

    void initBookModel() {
        bookModel = noteBook != null ? noteBook : new CloudNote();
        if (bookModel.bookId == null) {
            bookModel.bookId = bookInfo.bookId;
        }
        pendingItem = bookInfo;
    }

    /**
     * 手机上（bookData）与这条笔记同处的划线，或 null：笔记页改的、删的也改它，重读时不被撤销
     */
    BookHighLight localOf(HighLightBean note) {
        ArrayList<HighLightBean> all = new ArrayList<>();
        if (bookData != null) {
            all.addAll(bookData.highLights);
            all.addAll(bookData.notes);
        }
        for (HighLightBean h : all) {
            if (note.positionS.equals(h.positionS) && note.positionE.equals(h.positionE)) {
                return (BookHighLight) h;
            }
        }
        return null;
    }

    /**
     * 离开时若删过笔记，把剩下的笔记数交回笔记本列表（结果码 5）
     */
    void detach() {
        if (!needRefresh || bookModel == null || !isViewAttached()) {
            return;
        }
        needRefresh = false;
        bookModel.noteCount = bookInfo == null ? Math.max(0, bookModel.noteCount - deleteCount) : bookInfo.totalCount;
        Activity activity = getView().getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("NoteBook", bookModel);
            activity.setResult(5, data);
        }
    }
}
