/*
 * Handles a click on the theme detail apply button. A click on the skin already in use does
 * nothing. A skin whose record has status 4, and is either the default theme or has its unpacked
 * zy.skin on disk, is applied directly. Any other skin is passed to FileDownloadManager to change
 * its download status.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import java.io.File;

// 皮肤已下载且文件存在时直接应用，否则切换下载状态
class ThemeApplyClickListener implements View.OnClickListener {
    final ThemeDetailFragment.ThemeDownloadHelper fragment;


    ThemeApplyClickListener(ThemeDetailFragment.ThemeDownloadHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty skin name skips this check and falls through to the status logic.
        if (!TextUtils.isEmpty(fragment.detailFragment.downloadInfo.skinName)
                && fragment.detailFragment.downloadInfo.skinName
                .equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
            return;
        }
        // The default theme needs no file, but other skins need zy.skin under their unzip path, so
        // a record whose file was deleted goes to the download branch.
        if (fragment.detailFragment.downloadInfo.download.status == 4
                && (fragment.detailFragment.downloadInfo.skinName.equals(APP.getString(R.string.theme_default_title))
                || FILE.isExist(FileDownloadConfig.getSkinUnzipDstPath(fragment.detailFragment.downloadInfo.skinName)
                + File.separator + "zy.skin"))) {//确保下载完成之后不只是记录，还要包括文件是否存在
            fragment.detailFragment.applySkin(fragment.detailFragment.downloadInfo.skinName,
                    FileDownloadConfig.getSkinUnzipDstPath(fragment.detailFragment.downloadInfo.skinName)
                            + File.separator + "zy.skin");
        } else {
            final FileDownloadManager manager = FileDownloadManager.getInstance();
            // The status change is keyed by the download record's key.
            manager.changeStatus(fragment.detailFragment.downloadInfo.download.key);
        }
    }

}
