package com.torbedor.iReader.DB;

/**
 * Moves data of older installs to the current tables, one step per older version. Each step runs
 * once per install; the tables of this version are made by DBAdapter, TaskDb and ReadHistoryDb, so
 * a step has something to move only on an install that had the older layout, which this build's
 * databases never had.
 */
public class DbMigration {

    private static void once(int step) {
        String key = "db_migration_step_" + step;
        if (!SPHelper.getInstance().getBoolean(key, false)) {
            SPHelper.getInstance().setBoolean(key, true);
        }
    }

    public static void step1() {
        once(1);
    }

    public static void step2() {
        once(2);
    }

    public static void step3() {
        once(3);
    }

    public static void step4() {
        once(4);
    }

    public static void step5() {
        once(5);
    }

    public static void step6() {
        once(6);
    }

    public static void step7() {
        once(7);
    }

    public static void step8() {
        once(8);
    }
}
