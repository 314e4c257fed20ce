package highlight;

import com.torbedor.iReader.idea.bean.HighLightBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Ideas and notes kept outside the highlight table (ideas on whole pages, notes from the web),
 * by their unique key.
 */
public class BookHighLightCache {
    private static final BookHighLightCache sInstance = new BookHighLightCache();
    private final LinkedHashMap<String, HighLightBean> mByUnique = new LinkedHashMap<>();

    public static BookHighLightCache getInstance() {
        return sInstance;
    }

    public synchronized void add(HighLightBean bean) {
        if (bean != null && bean.unique != null) {
            mByUnique.put(bean.unique, bean);
        }
    }

    public synchronized void update(HighLightBean bean) {
        add(bean);
    }

    public synchronized void updateNote(HighLightBean bean) {
        add(bean);
    }

    public synchronized void delete(HighLightBean bean) {
        if (bean != null && bean.unique != null) {
            mByUnique.remove(bean.unique);
        }
    }

    public synchronized HighLightBean getByUnique(String unique) {
        return mByUnique.get(unique);
    }

    public synchronized void removeByUnique(String unique) {
        mByUnique.remove(unique);
    }

    public synchronized void removeBook(long bookId) {
        for (String key : new ArrayList<>(mByUnique.keySet())) {
            if (mByUnique.get(key).bookId == bookId) {
                mByUnique.remove(key);
            }
        }
    }
}
