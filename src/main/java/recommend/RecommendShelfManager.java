package recommend;

import java.util.HashSet;
import java.util.Set;

/**
 * Books put on the shelf by a recommendation; deleting them forgets the link.
 */
public class RecommendShelfManager {
    private static final RecommendShelfManager sInstance = new RecommendShelfManager();
    private final Set<String> recommended = new HashSet<>();

    public static RecommendShelfManager getInstance() {
        return sInstance;
    }

    /** bookIds: comma-separated. */
    public synchronized void onBooksDeleted(String bookIds) {
        for (String id : bookIds.split(",")) {
            recommended.remove(id.trim());
        }
    }
}
