/*
 * Applies the theme detail page's skin using its name and the zy.skin path under that skin's unzip
 * directory; unlike the click handler, it checks neither status nor file existence.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.fileDownload.FileDownloadConfig;

import java.io.File;

// 应用当前皮肤
class ThemeApplyTask implements Runnable {
    final ThemeDetailFragment.ThemeDownloadHelper fragment;

    ThemeApplyTask(ThemeDetailFragment.ThemeDownloadHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.detailFragment.applySkin(fragment.detailFragment.downloadInfo.skinName,
                FileDownloadConfig.getSkinUnzipDstPath(fragment.detailFragment.downloadInfo.skinName)
                        + File.separator + "zy.skin");
    }
}
