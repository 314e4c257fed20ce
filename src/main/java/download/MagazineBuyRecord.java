package download;

public class MagazineBuyRecord {
    private static final MagazineBuyRecord sInstance = new MagazineBuyRecord();

    public static MagazineBuyRecord getInstance() {
        return sInstance;
    }
}
