/*
 * Caches read-plan JSON per user and queues a ReadPlanDialog for it. handleReadPlanResult saves
 * and queues a fresh result, and restoreCachedDialog re-queues a saved one after login.
 * ReadPlanCacheCleaner deletes the file when the dialog appears.
 */
package com.torbedor.iReader.globalDialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.MineRely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

public class ReadPlanDialogHelper {
    /**
     * 判断登陆成功后，是否有从云端获取到的读书计划弹窗数据缓存，有的话恢复出读书计划弹窗
     */
    public static boolean restoreCachedDialog() {
        if (!PluginRely.isLoginSuccess()) {
            return false;
        }
        // Looks up the file by the account's user key, so it matches only a plan saved under that
        // same userId.
        String cachePath = getCachePath(Account.getInstance().getUserKey());
        if (!FILE.isExist(cachePath)) {
            return false;
        }
        String content = FILE.read(cachePath);
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        showReadPlanDialog(content);

        return true;
    }

    /**
     * 处理从云端获取到的读书计划内容
     */
    public static void handleReadPlanResult(String text) {
        model.ReadPlanInfo  data = JSON.parseObject(text, model.ReadPlanInfo.class);

        // A result without a userId is neither cached nor shown.
        if (data == null || TextUtils.isEmpty(data.userId)) return;

        //先缓存下显示弹窗的结果
        saveReadPlanCache(text, data.userId);

        showReadPlanDialog(text);

        //刷新新消息数
        MineRely.requestNewMsgNum();
    }

    /**
     *根据读书计划的用户ID取得缓存路径
     */
    static String getCachePath(String userId) {
        // The file name is the decimal hashCode of the prefix plus userId, possibly negative.
        return PATH.getCacheDir() + (FILE_PREFIX + userId).hashCode();
    }

    private static final String FILE_PREFIX = "read_plan_dialog";

    private static void saveReadPlanCache(String content, String userId) {
        if (TextUtils.isEmpty(content)) return;
        FILE.writeFile(content.getBytes(), getCachePath(userId));
    }


    private static void showReadPlanDialog(String text){
        try {
            // Any exception from parsing, bookmark caching or queueing is logged rather than
            // thrown.
            model.ReadPlanInfo  data = JSON.parseObject(text, model.ReadPlanInfo.class);
            //书架书籍标签数据缓存
            K12Rely.addBookMarkData(data.bookId, 2);
            ReadPlanDialog readPlanDialog = new ReadPlanDialog();
            readPlanDialog.setData(data);
            readPlanDialog.setShowListener(new ReadPlanCacheCleaner(data));
            DialogManager.getInstance().add(readPlanDialog);
        } catch (Throwable throwable) {
            LOG.e(throwable);
        }
    }

}
