package download;

import com.torbedor.iReader.DB.SPHelper;

/** How many issues of a magazine were bought, by its resource id. */
public class MagazineBuyRecord {
    private static final MagazineBuyRecord sInstance = new MagazineBuyRecord();

    public static MagazineBuyRecord getInstance() {
        return sInstance;
    }

    public int getCount(int resourceId) {
        return SPHelper.getInstance().getInt("magazine_bought_" + resourceId, 0);
    }
}
