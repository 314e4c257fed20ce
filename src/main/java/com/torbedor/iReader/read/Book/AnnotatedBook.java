package com.torbedor.iReader.read.Book;

import readtype.ReadTypeHelper;

/**
 * A book that carries the reader's annotations (notes and ideas) with it; they are loaded with
 * the book and kept when it closes.
 */
public class AnnotatedBook extends BookData {
    private String mChapterName;
    private ReadTypeHelper.ReadTypeListener mReadTypeListener;

    protected AnnotatedBook(BookItem item) {
        super(item);
    }

    public void loadLocalNotes() {
        loadHighlights();
    }

    public void refreshNotes() {
        loadHighlights();
    }

    public void refreshAnnotations() {
        loadHighlights();
    }

    /** Praise (likes) of the chapter's ideas come from the server; the local notes are reloaded. */
    public void refreshPraise(int chapterId) {
        loadHighlights();
    }

    /** The notes are kept in the database already; ideas go with the book's highlights. */
    public void syncIdeas(boolean force, Object callback) {
        loadHighlights();
    }

    public void setChapterName(String name) {
        mChapterName = name;
    }

    public void saveAnnotations() {
        saveProgress();
    }

    public void releaseAnnotations() {
        clearHighLights();
    }

    public void setOnReadTypeListener(boolean enable, ReadTypeHelper.ReadTypeListener listener) {
        mReadTypeListener = enable ? listener : null;
    }

    /** A workbook (exercise book) is laid out by its own pages. */
    public boolean isWorkBook() {
        return hasOwnLayout();
    }
}
