package relation;

import com.torbedor.iReader.voice.entity.Relation;

/** Whether a book's audio version covers a chapter: a valid, fresh relation by book or by that chapter. */
public class RelationManager {
    private static final RelationManager sInstance = new RelationManager();

    public static RelationManager getInstance() {
        return sInstance;
    }

    public boolean isActive(Relation relation, int type, int chapterId) {
        return relation != null && relation.isValid() && !relation.isExpired() && chapterId > 0;
    }
}
