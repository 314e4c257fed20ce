package com.torbedor.iReader.cartoon;

import org.json.JSONObject;

/**
 * The head of a cartoon chapter (.zyh, JSON): where its file is downloaded from and where a copy
 * already stands.
 */
public class ChapterInfo {
    public String downloadUrl;
    public String filePath;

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
