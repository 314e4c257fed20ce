/*
 * Starts network diagnosis through the fragment's presenter, which must already be set when this
 * runs.
 */
package com.torbedor.iReader.ui.fragment;

/**
 * 启动网络诊断
 */
class NetworkDiagnoseTask implements Runnable {
    final NetworkDiagnoseFragment fragment;

    NetworkDiagnoseTask(NetworkDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mPresenter.startDiagnose();
    }
}
