package recommend;

import java.util.HashSet;
import java.util.Set;

/**
 * Book ids the shelf's recommendations are based on; a deleted book takes its recommendations
 * offline.
 */
public class RecommendBookManager {
    private static final RecommendBookManager sInstance = new RecommendBookManager();
    private final Set<String> sources = new HashSet<>();

    public static RecommendBookManager getInstance() {
        return sInstance;
    }

    /** bookIds: comma-separated. */
    public synchronized void onBooksDeleted(String bookIds) {
        for (String id : bookIds.split(",")) {
            sources.remove(id.trim());
        }
    }
}
