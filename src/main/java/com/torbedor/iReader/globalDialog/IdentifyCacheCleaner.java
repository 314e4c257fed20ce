/*
 * Deletes the cached teacher-verification result for the dialog's user when the dialog appears. As
 * a result, restoreCachedDialog only brings back results whose dialog was never shown.
 */
package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.tools.FILE;

/**
 * Description:教师缓存
 */
final class IdentifyCacheCleaner implements android.content.DialogInterface.OnShowListener {
    final bean.TeacherIdentifyInfo dialogInfo;

    IdentifyCacheCleaner(bean.TeacherIdentifyInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onShow(android.content.DialogInterface dialog) {
        // 弹窗后清理认证成功的缓存
        FILE.delete(IdentifyDialogHelper.getCachePath(dialogInfo.userId));
    }
}
