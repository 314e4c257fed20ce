package epub;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/** Public resources (images shared by a publisher's EPUB books) kept in the app's resource folder. */
public class EpubResHelper {
    /** True when the resource was downloaded before. */
    public static boolean hasPublicRes(int resId) {
        return new File(PATH.getBookDir(), "res_" + resId).exists();
    }
}
