package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbedor.iReader.tools.FILE;

/**
 * A share with an image: mImageURL is a URL, or a local path once the image is cached; mExtraUrl
 * is the page the share links to.
 */
public class MessageReqImage extends MessageReq {
    public String mImageURL;
    public String mExtraUrl;

    public MessageReqImage(String title, String content, String summary, String pos, String type, String imageURL) {
        super(title, content, summary, pos, type);
        mImageURL = imageURL;
    }

    public MessageReqImage(String title, String content, String summary, String pos, String type, String imageURL, String extraUrl) {
        this(title, content, summary, pos, type, imageURL);
        mExtraUrl = extraUrl;
    }

    public boolean isLocal() {
        return mImageURL != null && FILE.isExist(mImageURL);
    }

    public Bitmap getImage() {
        return isLocal() ? BitmapFactory.decodeFile(mImageURL) : null;
    }
}
