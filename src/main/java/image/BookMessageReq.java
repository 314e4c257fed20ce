package image;

/**
 * A picture asked for by a dialog: its address, and where a tap on it leads.
 */
public class BookMessageReq {
    public final String imageUrl;
    public final String linkUrl;

    public BookMessageReq(String imageUrl, String linkUrl) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }
}
