package relation;

public class RelationManager {
    private static final RelationManager sInstance = new RelationManager();

    public static RelationManager getInstance() {
        return sInstance;
    }
}
