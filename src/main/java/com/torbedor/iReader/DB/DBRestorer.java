package com.torbedor.iReader.DB;

/** After a backup is copied back over the databases: close them, open again, add missing tables. */
public class DBRestorer {

    public static void closeAll() {
        DBAdapter.getInstance().close();
        TaskDb.getInstance().close();
    }

    public static void open() {
        DBAdapter.getInstance().open();
        TaskDb.getInstance().open();
    }

    public static void checkTables() {
        DBAdapter.getInstance().createMagazineTable();
        TaskDb.getInstance().createTables();
    }

    public static void upgradeTables() {
        DBAdapter.getInstance().updateHighLightTable();
    }
}
