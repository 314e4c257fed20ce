/*
 * Handles the result of a skin change started from the theme detail page. Success records the new
 * reader skin, refreshes the download helper's style and posts message 910035 through APP. Failure
 * deletes the unpacked skin file and resets its record. Both clear themeChanging, while cancel
 * leaves it untouched.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.listener.ThemeChangeListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import java.io.File;

// 皮肤详情页换肤结果回调
class ThemeSkinListener implements ThemeChangeListener {
    final ThemeDetailFragment fragment;

    ThemeSkinListener(ThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplySuccess() {
        // 更改阅读页皮肤skinid
        ConfigMgr.getInstance().getGeneralConfig().changeReaderSkinTo(fragment.skinName);
        fragment.downloadHelper.updateStyleFor91(fragment.downloadInfo);
        Message msg = Message.obtain();
        msg.what = 910035;
        APP.sendMessage(msg);
        fragment.themeChanging = false;
    }

    @Override
    public void onApplyFailure() {
        // The reset, style refresh and toast happen only when the delete reports success;
        // otherwise only themeChanging is cleared.
        if (FILE.delete(FileDownloadConfig.getSkinUnzipDstPath(fragment.downloadInfo.skinName) + File.separator + "zy.skin")) {
            fragment.downloadInfo.download.reset();
            fragment.downloadHelper.updateStyleFor91(fragment.downloadInfo);
            APP.showToast(APP.getString(R.string.theme_apply_fail));//应用失败的时候，弹toast提示
        }
        fragment.themeChanging = false;
    }

    @Override
    public void onApplyCancel() {
    }

}
