package message;

import java.util.HashMap;
import java.util.Map;

/**
 * Shelf messages (update notes) by book id; deleting books drops theirs.
 */
public class ShelfMessageManager {
    private static final ShelfMessageManager sInstance = new ShelfMessageManager();
    private final Map<String, String> messages = new HashMap<>();

    public static ShelfMessageManager getInstance() {
        return sInstance;
    }

    /** bookIds: comma-separated. */
    public synchronized void deleteByBookIds(String bookIds) {
        for (String id : bookIds.split(",")) {
            messages.remove(id.trim());
        }
    }
}
