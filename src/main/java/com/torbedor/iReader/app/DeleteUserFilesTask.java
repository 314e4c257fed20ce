/*
 * Deletes the files in one user's catalog and duration directories from ChapterCache.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.FILE;

import database.ChapterCache;

class DeleteUserFilesTask implements Runnable {
    /**
     * Fixed at construction, so the task targets that user even if the account changes before it
     * runs.
     */
    final String userName;

    DeleteUserFilesTask(String userName) {
        this.userName = userName;
    }

    @Override
    public void run() {
        FILE.deleteFilesInDirectory(ChapterCache.getInstance().getCatalogFilePath(userName, ""));
        FILE.deleteFilesInDirectory(ChapterCache.getInstance().getDurationFilePath(userName, ""));
    }
}
