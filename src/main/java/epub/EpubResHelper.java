package epub;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/** Public resources (images shared by a publisher's EPUB books) kept in each book's public resource folder. */
public class EpubResHelper {
    /** True when the resource was downloaded before (a finished .zyres file of any version). */
    public static boolean hasPublicRes(int resId) {
        String[] names = new File(PATH.getSerializedEpubBookResDir(resId)).list((dir, name) -> name.endsWith(".zyres"));
        return names != null && names.length > 0;
    }
}
