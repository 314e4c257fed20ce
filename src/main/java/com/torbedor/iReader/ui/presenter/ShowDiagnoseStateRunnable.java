/*
 * Shows the overall diagnose verdict, taken from the presenter's baseReachable flag, when
 * diagnosis is done and the view is still attached.
 */
package com.torbedor.iReader.ui.presenter;


class ShowDiagnoseStateRunnable implements Runnable {
	ShowDiagnoseStateRunnable(NetworkDiagnosePresenter.DiagnoseDoneCallback diagnosedonecallback) {
		outer= diagnosedonecallback;
	}
	
	@Override
	public void run() {
		if(outer.presenter.isViewAttached()) {
			outer.presenter.getView().showOverallResult(outer.presenter.baseReachable);
		}
	}

		
	final NetworkDiagnosePresenter.DiagnoseDoneCallback outer;
}
