package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * 恢复或重置后皮肤变了：记下新皮肤，并让设置页重新载入配置、套用皮肤（消息 2004）
 */
class SkinChangeRunnable implements Runnable {

    final SettingBackupPresenter presenter;

    SkinChangeRunnable(SettingBackupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.lastSkin = ConfigMgr.getInstance().getGeneralConfig().mReaderSkin;
        if (presenter.isViewAttached()) {
            presenter.getView().getHandler().sendEmptyMessage(2004);
        }
    }
}
