/*
 * Turns a teacher-verification result into a queued TeacherIdentifyDialog and keeps the raw JSON
 * in a per-user cache file until that dialog is shown. handleIdentifyResult sets the success flag,
 * caches the JSON and queues the dialog. restoreCachedDialog re-queues from the cache after login,
 * and IdentifyCacheCleaner removes the file on show.
 */
package com.torbedor.iReader.globalDialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

/**
 * Description:教师认证成功弹窗
 */
public class IdentifyDialogHelper {
    /**
     * 判断登陆成功后，是否有认证成功的弹窗数据缓存，有的话恢复出现认证成功的弹窗
     */
    public static boolean restoreCachedDialog() {
        if (!PluginRely.isLoginSuccess()) {
            return false;
        }
        // The file is found only when it was saved under a userId equal to the account's user key.
        String cachePath = getCachePath(Account.getInstance().getUserKey());
        if (!FILE.isExist(cachePath)) {
            return false;
        }
        String content = FILE.read(cachePath);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        showIdentifyDialog(content);
        return true;
    }

    /**
     * 审核结果处理
     */
    public static void handleIdentifyResult(String text) {
        try {
            bean.TeacherIdentifyInfo identifyDialog = JSON.parseObject(text, bean.TeacherIdentifyInfo.class);
            if (identifyDialog == null) return;

            // 若响应中有用户ID，则证明是认证成功的结果
            if (!TextUtils.isEmpty(identifyDialog.userId)) {
                // The flag key ends with the user name, so each account keeps its own success
                // mark.
                SPHelperTemp.getInstance().setBoolean("key_teacher_identify_success" + PluginRely.getUserName(), true);

                // 认证成功即弹窗口
                // 先缓存下显示弹窗的结果
                saveIdentifyCache(text, identifyDialog.userId);

                // Caching comes first so the result survives if the dialog never gets shown. The
                // JSON is parsed again inside showIdentifyDialog.
                showIdentifyDialog(text);
            }
        } catch (Throwable throwable) {
            LOG.e(throwable);
        }
    }

    private static void showIdentifyDialog(String text) {
        try {
            bean.TeacherIdentifyInfo identifyDialog = JSON.parseObject(text, bean.TeacherIdentifyInfo.class);
            if (identifyDialog == null) return;

            TeacherIdentifyDialog teacherIdentifyDialog = new TeacherIdentifyDialog();
            teacherIdentifyDialog.setData(identifyDialog);
            teacherIdentifyDialog.setOnShowListener(new IdentifyCacheCleaner(identifyDialog));
            DialogManager.getInstance().add(teacherIdentifyDialog);
        } catch (Throwable throwable) {
            LOG.e(throwable);
        }
    }

    /**
     * 认证成功缓存数据
     */
    static String getCachePath(String userId) {
        // The file is named by the decimal hashCode of the prefix plus userId, which can carry a
        // minus sign. A null userId is concatenated as the text null.
        return PATH.getCacheDir() + (FILE_PREFIX + userId).hashCode();
    }

    private static final String FILE_PREFIX = "identify_success_dialog";

    private static void saveIdentifyCache(String content, String userId) {
        if (TextUtils.isEmpty(content)) return;
        FILE.writeFile(content.getBytes(), getCachePath(userId));
    }
}
