package relation;

import com.torbedor.iReader.voice.entity.Relation;

/** The relation between a book and its audio version, as loaded. */
public class RelationLoader {
    public interface RelationCallback {
        void onRelation(Relation relation);
    }
}
