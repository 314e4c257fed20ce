package com.torbedor.iReader.read.Book;

/** An EPUB book: the engine reads its chapters from the spine. */
public class EpubBook extends BookData {
    public EpubBook(BookItem item) {
        super(item);
    }

    @Override
    public boolean needCheckFonts() {
        return true;
    }

    /** A local EPUB has its catalog in the file. */
    public boolean hasCatalog() {
        return getChapterCount() > 0;
    }

    /** A chapter is there when the engine has its text. */
    public boolean isChapDownloaded(int chapterIndex) {
        return mCore != null && !mCore.isMissingChap(chapterIndex);
    }

    /** Chapters of a file on the device are free or were bought with it. */
    public boolean isChapterBought(int chapterIndex) {
        return !isFeeChapter(chapterIndex);
    }

    public boolean isFeeChapter(int chapterIndex) {
        return !isFreeBook() && !isChapDownloaded(chapterIndex);
    }
}
