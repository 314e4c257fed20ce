package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.app.PATH;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Local backup copies the database and the settings files to the backup directory, and restore
 * copies them back; a settings file absent at backup is absent from the backup.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreThreadTest {

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void backupThenRestoreBringsTheFilesBack() throws Exception {
        File db = new File(PATH.getDataBaseDir() + "iReader.db");
        File prefs = new File(PATH.getSharePrefsDir() + "ReadSetting.xml");
        File general = new File(PATH.getSharePrefsDir() + "GeneralSetting.xml");
        write(db, "database v1");
        write(prefs, "<map>read v1</map>");
        general.delete();
        File backup = Files.createTempDirectory("bak").toFile();
        String dir = backup.getPath() + "/";
        write(new File(dir + "GeneralSetting.xml"), "stale");

        BackupRestoreThread t = new BackupRestoreThread(true, dir, "bak");
        t.start();
        t.join(10000);
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(new File(dir + "iReader.db").toPath()));
        assertArrayEquals(Files.readAllBytes(prefs.toPath()), Files.readAllBytes(new File(dir + "ReadSetting.xml").toPath()));
        assertFalse(new File(dir + "GeneralSetting.xml").exists());

        write(db, "database v2");
        write(prefs, "<map>read v2</map>");
        t = new BackupRestoreThread(false, dir, "restore");
        t.start();
        t.join(10000);
        assertTrue(new String(Files.readAllBytes(db.toPath()), "UTF-8").equals("database v1"));
        assertTrue(new String(Files.readAllBytes(prefs.toPath()), "UTF-8").equals("<map>read v1</map>"));
    }
}
