/*
 * Completes a public resource download for the open book. A finished task is given a versioned
 * file name and the book is reloaded or notified. A failed task or failed rename either tells the
 * layout core (local books) or reports and closes the reader (online books).
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import epub.EpubResHelper;

class PublicResDownloadCallback implements ChapterLoadCallback {
    final BookBrowserFragment fragment;
    final String path;
    final int resId;

    PublicResDownloadCallback(BookBrowserFragment fragment, String path, int resId) {
        this.fragment = fragment;
        this.path = path;
        this.resId = resId;
    }

    @Override
    public void onFinish(ChapterLoadTask task, boolean taskFinish, Object data) {
        APP.hideProgressDialog();
        String newResPath = "";
        String resPath = "";
        boolean renamed;
        if (taskFinish) {
            // Renaming proceeds for local books, when the downloaded file exists, or when the
            // resource id has no public resource; otherwise an online book just reloads and
            // returns.
            if (fragment.isLocalBook || FILE.isExist(path) || !EpubResHelper.hasPublicRes(resId)) {
                int version = core.getSerialEpubPubResVersion(path);
                newResPath = PATH.getSerializedEpubResPathName(resId, version);
                // Debug info is captured before the rename so the failure report can compare it
                // with the state afterwards.
                resPath = fragment.getRenameDebugInfo(path, newResPath, true);
                // A rename that fails still counts if the target already exists, e.g. left by an
                // earlier download.
                renamed = FILE.rename(path, newResPath) || FILE.isExist(newResPath);
                if (renamed) {
                    if (!fragment.isLocalBook) {
                        fragment.reloadBook();
                    } else {
                        fragment.layoutCore.notifyDownLoadChapFinish(true);
                    }
                }
            } else {
                fragment.reloadBook();
                return;
            }
        } else {
            renamed = false;
        }

        // Reached when the task did not finish or the file could not be placed.
        if (!renamed) {
            if (fragment.isLocalBook) {
                fragment.layoutCore.onStopAutoScroll();
                fragment.layoutCore.notifyDownLoadChapFinish(false);
            } else {
                StringBuilder bug = new StringBuilder();
                bug.append("on case MSG.MSG_JNI_NEED_DOWN_PUBLIC_RES");
                bug.append(" -- taskFinish=");
                bug.append(taskFinish);
                // An unfinished task reports its data; a finished one reports the write test and
                // the before and after rename info.
                if (!taskFinish) {
                    bug.append(" ; data=");
                    if (data == null) {
                        bug.append("null");
                    } else {
                        bug.append(data.toString());
                    }
                } else {
                    bug.append(" \uff1b ");
                    bug.append(Util.testWriteFile());
                    bug.append(" \uff1b ");
                    bug.append(resPath);
                    bug.append(" \uff1b ");
                    bug.append(fragment.getRenameDebugInfo(path, newResPath, false));
                }
                bug.append("::");
                fragment.reportOpenFailDetail(9, null, bug.toString());
                fragment.finish();
            }
        }
    }

}
