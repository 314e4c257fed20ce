package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The pages of an HTML book: the opened HTML file, then the other HTML files of its folder in name
 * order (a CHM's folder gives just its HTML pages), each a chapter, addressed by file:// URL.
 * Positions are chapter indexes as text.
 */
public class BookPageController {
    private final ArrayList<File> mPages = new ArrayList<>();
    private int mCurrentId;
    private ArrayList<ChapterItem> mChapters;

    public BookPageController(String path) {
        File file = new File(path);
        File dir = file.isDirectory() ? file : file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (file.getName().toLowerCase().matches(".*\\.html?")) {
            mPages.add(file);
        }
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if ((n.endsWith(".html") || n.endsWith(".htm")) && !f.equals(file)) {
                    mPages.add(f);
                }
            }
        }
    }

    public int getCurrentId() {
        return mCurrentId;
    }

    public void setCurrentId(int id) {
        mCurrentId = id;
    }

    public String getUrlById(int id) {
        return id >= 0 && id < mPages.size() ? "file://" + mPages.get(id).getAbsolutePath() : null;
    }

    /** One chapter per page file, named after the file. */
    public ArrayList<ChapterItem> getChapterList(boolean refresh) {
        if (mChapters == null || refresh) {
            mChapters = new ArrayList<>();
            for (int i = 0; i < mPages.size(); i++) {
                mChapters.add(new com.torbedor.iReader.read.ui.ChapterTree.ChapterTreeItem(mPages.get(i).getName().replaceFirst("\\.[^.]*$", ""), i, ChapterItem.DEFAULT_LEVEL, false));
            }
        }
        return mChapters;
    }

    /** The page a chapter starts on: its own. */
    public int getChapterPosition(int chapterIndex) {
        return chapterIndex;
    }

    /** The page of a stored position (a page index as text); 0 when unreadable. */
    public int getChapterPosition(String position) {
        try {
            return Integer.parseInt(position);
        } catch (Exception e) {
            return 0;
        }
    }

    public void refresh() {
    }
}
