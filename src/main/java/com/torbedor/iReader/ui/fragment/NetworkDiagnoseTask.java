package com.torbedor.iReader.ui.fragment;

/**
 * 启动网络诊断
 */
class NetworkDiagnoseTask implements Runnable {
    final NetworkDiagnoseFragment fragment;

    NetworkDiagnoseTask(NetworkDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Assumes the fragment's presenter is a NetworkDiagnosePresenter; any other presenter throws
     * ClassCastException here.
     */
    @Override
    public void run() {
        fragment.mPresenter.startDiagnose();
    }
}
