package tables;

/** A table of older versions in iReader.db, now kept in task.db and dropped at start. */
public class FeatureTaskTable {

    private static final FeatureTaskTable sInstance = new FeatureTaskTable();

    public static FeatureTaskTable getInstance() {
        return sInstance;
    }

    public String getTableName() {
        return "featuretask_old";
    }
}
