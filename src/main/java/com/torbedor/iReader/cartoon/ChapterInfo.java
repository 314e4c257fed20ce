package com.torbedor.iReader.cartoon;

import org.json.JSONObject;

/**
 * The head of a cartoon chapter (.zyh, JSON): where its file is downloaded from and where a copy
 * already stands.
 */
public class ChapterInfo {
    public String downloadUrl;
    public String filePath;
    /** the chapter's name in the book's chapter list (set by the reader) */
    public String chapterName;

    /** a page of a chapter: its chapter id and its number in the chapter (1 = the first) */
    public static class PageInfo {
        public final int chapterId;
        public final int pageIndex;

        public PageInfo(int chapterId, int pageIndex) {
            this.chapterId = chapterId;
            this.pageIndex = pageIndex;
        }
    }

    public static ChapterInfo parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            ChapterInfo info = new ChapterInfo();
            info.downloadUrl = obj.optString("downloadUrl", "");
            info.filePath = obj.optString("filePath", "");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
