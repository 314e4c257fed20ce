/*
 * Extends the image share request with a link url, passing the other six constructor arguments
 * unchanged to MessageReqImage.
 */
package com.torbedor.iReader.Platform.Share;

public class MessageReqImageWithUrl extends MessageReqImage {
    public String url;

    public MessageReqImageWithUrl(String title, String summary, String content, String position, String type, String url, String imageURL) {
        super(title, summary, content, position, type, imageURL);
        this.url = url;
    }
}
