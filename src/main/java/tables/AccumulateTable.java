package tables;

/** A table of older versions in iReader.db, now kept in task.db and dropped at start. */
public class AccumulateTable {

    private static final AccumulateTable sInstance = new AccumulateTable();

    public static AccumulateTable getInstance() {
        return sInstance;
    }

    public String getTableName() {
        return "accumulate_old";
    }
}
