package shelfdata;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Whether opening and closing a book animates the cover (setting "openBookAnim", on by default).
 */
public class OpenAnimConfig {

    public static boolean isEnabled() {
        return SPHelper.getInstance().getBoolean("openBookAnim", true);
    }
}
