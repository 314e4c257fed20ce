package update;

import com.torbedor.iReader.DB.SPHelper;

/**
 * A book's update-reminder setting, kept under "update_" + book id; deleting the book clears it.
 */
public class UpdateSettings {
    public static void delete(String bookId) {
        SPHelper.getInstance().setString("update_" + bookId, "");
    }
}
