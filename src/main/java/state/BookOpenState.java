package state;

import java.util.HashMap;
import java.util.Map;

/**
 * Per book id: whether a book open (a corner command) is under way.
 */
public class BookOpenState {
    private static final Map<Integer, Boolean> sOpening = new HashMap<>();

    public static synchronized void set(int bookId, boolean opening) {
        sOpening.put(bookId, opening);
    }
}
