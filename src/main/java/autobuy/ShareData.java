package autobuy;

import com.torbedor.iReader.plugin.K12Rely;

/**
 * The order kept by AutoBuyStore while a book is bought: its order page (url and the page's
 * HTML) and the book it is for.
 */
public class ShareData {
    private String url;
    private String content;
    private int bookId;
    private String extra;

    public ShareData(String url, String content, int bookId, String extra) {
        this.url = url;
        this.content = content;
        this.bookId = bookId;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getBookId() {
        return bookId;
    }

    public String getExtra() {
        return extra;
    }

    /** Opens the order page of the book at the given url. */
    public void buy(String url, int bookId, String extra) {
        this.url = url;
        this.bookId = bookId;
        this.extra = extra;
        this.content = null;
        K12Rely.startFeeUrl(url, null, null);
    }
}
