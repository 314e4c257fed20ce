package image;

/**
 * A picture asked for by a dialog: its address, and where a tap on it leads.
 */
public class LinkedImage {
    public final String imageUrl;
    public final String linkUrl;

    public LinkedImage(String imageUrl, String linkUrl) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }
}
