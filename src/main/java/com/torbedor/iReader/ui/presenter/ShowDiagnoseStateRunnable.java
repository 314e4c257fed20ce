package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.fragment.NetworkDiagnoseFragment;

/**
 * Shows the overall result from baseReachable as it stands when this runs, and only while the view
 * is attached.
 */
class ShowDiagnoseStateRunnable implements Runnable {
	ShowDiagnoseStateRunnable(NetworkDiagnosePresenter.DiagnoseDoneCallback diagnosedonecallback) {
		outer= diagnosedonecallback;
	}
	
	@Override
	public void run() {
		if(outer.presenter.isViewAttached()) {
			((NetworkDiagnoseFragment)outer.presenter.getView()).showOverallResult(outer.presenter.baseReachable);
		}
	}

		
	final NetworkDiagnosePresenter.DiagnoseDoneCallback outer;
}
