package pay;

/**
 * The DRM token of a chapter: asked for by book and chapter, kept once it came, and handed to the
 * engine while it lays out protected pages. Books without DRM have none.
 */
public class TokenEncoder {
    private static byte[] sToken;

    public final int bookId;
    public final int chapterIndex;
    public final boolean isTrial;

    /** A request for the token of the chapter. */
    public TokenEncoder(int bookId, int chapterIndex, boolean isTrial) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.isTrial = isTrial;
    }

    public static synchronized void setToken(byte[] token) {
        sToken = token;
    }

    /** The token for the page range, or null when none is held; text gets the range asked for. */
    public static synchronized byte[] encode(int start, int end, StringBuilder text) {
        if (sToken == null) {
            return null;
        }
        text.append(start).append('-').append(end);
        return sToken;
    }

    public static synchronized void reset() {
        sToken = null;
    }
}
