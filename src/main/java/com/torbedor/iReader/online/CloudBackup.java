package com.torbedor.iReader.online;

import com.torbedor.iReader.setting.ui.BackupRestoreThread;

/**
 * Backs up or restores the shelf data in the directory a page names, as the settings backup does.
 */
class CloudBackup {
    private static final CloudBackup INSTANCE = new CloudBackup();

    static CloudBackup getInstance() {
        return INSTANCE;
    }

    void backup(String dir) {
        new BackupRestoreThread(true, dir, "bak").start();
    }

    void restore(String dir) {
        new BackupRestoreThread(false, dir, "restore").start();
    }
}
