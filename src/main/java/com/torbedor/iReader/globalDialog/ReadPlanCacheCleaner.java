/*
 * Deletes the cached read-plan JSON for the dialog's user once the plan dialog appears, so a later
 * restoreCachedDialog does not show the same plan again.
 */
package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.tools.FILE;

final class ReadPlanCacheCleaner implements android.content.DialogInterface.OnShowListener {
    final model.ReadPlanInfo  dialogInfo;

    ReadPlanCacheCleaner(model.ReadPlanInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    @Override
    public void onShow(android.content.DialogInterface dialog) {
        // 弹窗后清理缓存
        FILE.delete(ReadPlanDialogHelper.getCachePath(dialogInfo.userId));
    }
}
