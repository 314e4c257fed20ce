/*
 * A share request that adds a local file path to the image-with-URL request. Handlers call
 * hasLocalFile to choose between sending the file and sending a link. getImage only defers to the
 * parent.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

public class LocalFileMessageReq extends MessageReqImageWithUrl {
    public String localTitle;
    public String localSummary;
    public int localType;
    public String filePath;

    public LocalFileMessageReq(String mSpeaker, String title, String content, String summary, String pic, String extraUrl, String url, String filePath) {
        super(mSpeaker, title, content, summary, pic, extraUrl, url);
        this.filePath = filePath;
    }

    /**
     * 文件路径非空且文件实际存在
     */
    public boolean hasLocalFile() {
        // The empty check comes first, so FILE.isExist never runs for an empty path.
        return !StringUtil.isEmpty(filePath) && FILE.isExist(filePath);
    }

    @Override
    public Bitmap getImage() {
        return super.getImage();
    }
}
