package com.torbedor.iReader.online;

import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;

// 下载并安装APK：走软件更新流程
class ApkInstallTask implements Runnable {
    final JavascriptAction action;

    ApkInstallTask(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        SoftUpdateLauncher.checkUpdate();
    }
}
