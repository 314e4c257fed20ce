/*
 * Copies user data between the app's private storage and a backup directory on a worker thread. In
 * backup mode it copies out the main database, three settings XML files and, when the PDF plugin
 * is installed, a bookmarks database; otherwise it copies them back in. Restore closes the
 * database connections before overwriting the file, reopens and upgrades the schema, reloads
 * dependent caches, and resets the read or general config when one of the first two XML backups is
 * absent. Results are shown as toasts chosen by the operation string, and the current screen's
 * handler gets a completion message.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.DBRestorer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookShelfUpgrader;
import com.torbedor.iReader.cartoon.CartoonPanelManager;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.read.school.R;

import app.background.BookCoverKeys;
import fileutil.FileHelper;

import java.io.File;

public class BackupRestoreThread extends Thread {
    /**
     * true backs up into backupDir; false restores from it.
     */
    private boolean backupMode;
    private String backupDir;
    /**
     * Only "bak" and "restore" select toast text in showFailToast and showSuccessToast; any other
     * value shows no toast there, and the restore follow-up work in showSuccessToast runs only for
     * "restore".
     */
    private String operation;
    /**
     * Bound to the main looper so the voice resume runs on the UI thread rather than on this
     * worker.
     */
    private Handler handler;

    /**
     * dir is concatenated directly with file names, so it must end with a path separator.
     */
    public BackupRestoreThread(boolean tof, String dir, String str) {
        backupMode = tof;
        backupDir = dir;
        operation = str;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        FileHelper fileUtil = new FileHelper();
        // Path of the database copy inside the backup directory; after a restore it is opened
        // read-only to check whether the backed-up data already has the shelf table.
        String orginDbFilePath = backupDir + "iReader.db";
        if (backupMode) {
            // The database copy gates the whole backup: if it fails, nothing else is copied and
            // the backup failure toast is shown directly, whatever the operation string is.
            if (fileUtil.copyFile(new File(PATH.getDataBaseDir() + "iReader.db"),
                    new File(backupDir + "iReader.db"))) {
                File orgin = new File(PATH.getSharePrefsDir() + "ReadSetting.xml");
                File back = new File(backupDir + "ReadSetting.xml");
                // Removing a stale copy when the live file is absent means restore's back.exists()
                // check sees no file and resets the config instead of bringing back an older
                // settings file.
                if (orgin.exists()) {
                    if (!fileUtil.copyFile(orgin, back)) {
                        showFailToast();
                        return;
                    }
                } else { // 备份时，原来不存在，备份文件删除
                    fileUtil.deleteFile(back);
                }
                orgin = new File(PATH.getSharePrefsDir() + "theme_user.xml");
                back = new File(backupDir + "theme_user.xml");
                if (orgin.exists()) {
                    if (!fileUtil.copyFile(orgin, back)) {
                        showFailToast();
                        return;
                    }
                } else { // 备份时，原来不存在，备份文件删除
                    fileUtil.deleteFile(back);
                }
                orgin = new File(PATH.getSharePrefsDir() + "GeneralSetting.xml");
                back = new File(backupDir + "GeneralSetting.xml");
                if (orgin.exists()) {
                    if (!fileUtil.copyFile(orgin, back)) {
                        showFailToast();
                        return;
                    }
                } else { // 备份时，原来不存在，备份文件删除
                    fileUtil.deleteFile(back);
                }
                // The bookmarks copy result is not checked, so a failed copy does not stop the
                // backup.
                if (PluginManager.isInstall("pluginwebdiff_pdf")) {
                    fileUtil.copyFile(new File(PATH.getDataBaseDir() + "db_local_bookmarks"),
                            new File(backupDir + "db_local_bookmarks"));
                }
                Handler handler = APP.getCurrHandler();
                if (handler != null) {
                    // A backup sends message code 2005 to the current screen's handler; a restore
                    // sends 2004.
                    handler.sendEmptyMessage(2005);
                }

                showSuccessToast();
            } else {
                APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
                return;
            }
        } else {
            File باکاپ = new File(PATH.getDataBaseDir() + "iReader.db");
            // All connections are closed before the live database file is overwritten; if the copy
            // fails they are reopened so the app keeps a working database.
            DBRestorer.closeAll();
            if (!fileUtil.copyFile(new File(backupDir + "iReader.db"),
                    باکاپ)) {
                DBRestorer.open();
                showFailToast();
                return;
            }
            // Opens the connections on the copied file, then checks its tables and upgrades them
            // to the current schema.
            DBRestorer.open();
            DBRestorer.checkTables();
            DBRestorer.upgradeTables();
            // Cartoon
            CartoonPanelManager.getInstance().reload();
            File orgin = new File(PATH.getSharePrefsDir() + "ReadSetting.xml");
            File back = new File(backupDir + "ReadSetting.xml");
            if (back.exists()) { // 备份时，原来存在，恢复
                if (!fileUtil.copyFile(back, orgin)) {
                    showFailToast();
                    return;
                }
            } else { // 备份时，原来不存在，重置
                ConfigMgr.getInstance().getReadConfig().reset();
            }
            orgin = new File(PATH.getSharePrefsDir() + "theme_user.xml");
            back = new File(backupDir + "theme_user.xml");
            if (back.exists()) { // 备份时，原来存在，恢复
                if (!fileUtil.copyFile(back, orgin)) {
                    showFailToast();
                    return;
                }
            } else { // 备份时，原来不存在，重置
                ConfigMgr.getInstance().getGeneralConfig().reset();
            }

            orgin = new File(PATH.getSharePrefsDir() + "GeneralSetting.xml");
            back = new File(backupDir + "GeneralSetting.xml");
            // Unlike the two files above, a missing GeneralSetting.xml backup leaves the current
            // file and config as they are.
            if (back.exists()) { // 备份时，原来存在，恢复
                if (!fileUtil.copyFile(back, orgin)) {
                    showFailToast();
                    return;
                }
            }
            if (PluginManager.isInstall("pluginwebdiff_pdf")) {
                fileUtil.copyFile(new File(backupDir + "db_local_bookmarks"),
                        new File(PATH.getDataBaseDir() + "db_local_bookmarks"));
            }
            BookCoverKeys.getInstance().clear();
            // The check reads the backup copy, not the live file: when the backed-up database has
            // no shelfitem table, BookShelfUpgrader is run after the restore.
            if (!isShelfTableExist(orginDbFilePath)) {
                new BookShelfUpgrader().upgrade();
            }
            Handler handler = APP.getCurrHandler();
            if (handler != null) {
                handler.sendEmptyMessage(2004);

            }
            showSuccessToast();
            //恢复语音数据
            ChapterBean chapterBean = VoicePlayerManager.getInstance().currentChapter;
            // Voice playback resumes only if the book of the chapter it was playing is still found
            // in the restored database; the resume is posted to the main thread.
            if (chapterBean != null) {
                DBAdapter dbAdapter = DBAdapter.getInstance();
                if (dbAdapter.queryBookID(chapterBean.mBookId, chapterBean.mType) != null) {
                    this.handler.post(new ResumeVoiceRunnable(this));
                }
            }
        }

    }

    private void showFailToast() {
        if (operation.equals("bak")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
        } else if (operation.equals("restore")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_fail));
        }
    }

    private void showSuccessToast() {
        if (operation.equals("bak")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_succ));
        } else if (operation.equals("restore")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_succ));
            // 恢复默认杂志
            DBAdapter.getInstance().addOtherMagazine();

            //恢复数据后退出设置界面
            Activity act = APP.getCurrActivity();
            if (act != null && act instanceof ActivityMySetting) {
                act.finish();
                Util.overridePendingTransition(act, R.anim.push_right_in, R.anim.push_right_out);
            }

            Message msg = Message.obtain();
            // Message 910037 goes out through APP after every successful restore, whether or not
            // the settings activity was closed.
            msg.what = 910037;
            APP.sendMessage(msg);
        }
    }

    /**
     * Returns true only when sqlite_master lists a table named shelfitem in the given file. count
     * stays -1 when opening or querying throws, so any error reads as false.
     */
    private synchronized boolean isShelfTableExist(String orginDbFilePath) {

        SQLiteDatabase db;
        Cursor csr = null;
        int count = -1;
        try {
            // Opened read-only so the check never changes the backup file.
            db = SQLiteDatabase.openDatabase(orginDbFilePath, null,
                    SQLiteDatabase.OPEN_READONLY);
            String sql = "select count(*) from sqlite_master where type == ? and name == ?";
            csr = db.rawQuery(sql, new String[]{"table", "shelfitem"});
            if (csr.moveToNext()) {
                count = csr.getInt(0);
            }
            csr.close();
            db.close();
        } catch (Exception ex) {
            LOG.E("SQL", ex.getMessage());
        } finally {
            Util.close(csr);
        }
        return count > 0;

    }
}
