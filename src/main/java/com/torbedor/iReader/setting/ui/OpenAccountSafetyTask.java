package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.plugin.K12Rely;

/**
 * 在设置页登录成功后打开账号与安全
 */
class OpenAccountSafetyTask implements Runnable {

    final FragmentSetting fragment;

    OpenAccountSafetyTask(FragmentSetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        K12Rely.gotoAccountSafety();
    }
}
