/*
 * Runs the network diagnosis for NetworkDiagnoseFragment as a chain of five checks: an IP check,
 * DNS checks for the link and CDN base hosts, and link checks for the link and CDN hosts. The IP
 * and DNS listeners update the shared fields baseReachable, ipReachable and diagnoseTime, and post
 * runnables to the handler that draw results on the view. A failed DNS check removes its matching
 * link check from the chain. When the chain finishes, finished is set and the final state is
 * posted; leaving the view cancels every task that was created.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.widget.ScrollView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.NetworkDiagnoseFragment;

public class NetworkDiagnosePresenter extends FragmentPresenter<NetworkDiagnoseFragment> {
    public static final int DEFAULT_TIMEOUT = 1000;
    /**
     * Created on the first startDiagnose and reused after that; the DNS listeners remove cancelled
     * link checks from it.
     */
    netdiagnose.DiagnoseTaskChain taskChain;
    /**
     * Set only by DiagnoseDoneCallback when the chain ends, and read through isFinished.
     */
    private boolean finished;
    netdiagnose.DnsDiagnoseTask linkBaseCheck = null;
    netdiagnose.DnsDiagnoseTask cdnBaseCheck = null;
    netdiagnose.LinkDiagnoseTask linkCheck = null;
    netdiagnose.LinkDiagnoseTask cdnCheck = null;
    private netdiagnose.IpDiagnoseTask ipCheck = null;
    /**
     * Stays true unless the link or CDN base DNS check fails.
     */
    boolean baseReachable = true;
    /**
     * Starts true, so the link runnables skip the IP fallback until the IP listener reports
     * otherwise.
     */
    boolean ipReachable = true;
    /**
     * Time of the IP check result, taken from either its success item or its failure; 0 until one
     * arrives.
     */
    long diagnoseTime = 0;

    public NetworkDiagnosePresenter(NetworkDiagnoseFragment networkDiagnoseFragment) {
        super(networkDiagnoseFragment);
    }

    public long getDiagnoseTime() {
        return this.diagnoseTime;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Each call builds fresh tasks and listeners, replacing the fields, before they are added to
     * the chain.
     */
    public void startDiagnose() {
        initIpDiagnose();
        initLinkBaseDiagnose();
        initCdnBaseDiagnose();
        initLinkDiagnose();
        initCdnDiagnose();
        // A later call reuses the existing chain object instead of creating a new one.
        if (this.taskChain == null) {
            this.taskChain = new netdiagnose.DiagnoseTaskChain();
        }
        // The finish listener is set before start, and tasks are added in this order: IP, link
        // DNS, CDN DNS, link, CDN.
        this.taskChain.setOnFinishListener(new DiagnoseDoneCallback()).add(this.ipCheck).add(this.linkBaseCheck).add(this.cdnBaseCheck).add(this.linkCheck).add(this.cdnCheck).start();
    }

    private void initIpDiagnose() {
        this.ipCheck = new netdiagnose.IpDiagnoseTask(new IpDiagnoseListener(this));
    }

    private void initLinkBaseDiagnose() {
        this.linkBaseCheck = new netdiagnose.DnsDiagnoseTask(new LinkDiagnoseListener(this), URL.URL_DIAGNOSE_LINK_BASE);
    }

    private void initCdnBaseDiagnose() {
        this.cdnBaseCheck = new netdiagnose.DnsDiagnoseTask(new CdnDiagnoseListener(this), URL.URL_DIGNOSE_CDN_BASE);
    }

    private void initLinkDiagnose() {
        this.linkCheck = new netdiagnose.LinkDiagnoseTask(new DiagnoseTaskCallback(this), URL.URL_DIAGNOSE_LINK);
    }

    private void initCdnDiagnose() {
        this.cdnCheck = new netdiagnose.LinkDiagnoseTask(new CdnLinkDiagnoseCallback(this), URL.URL_DIAGNOSE_CDN);
    }

    public void jumpToNetSetting() {
        try {
            // If no activity can handle this intent, startActivity throws, and the exception is
            // logged and ignored.
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getView().startActivity(intent);
        } catch (Exception e) {
            LOG.e("jumpToNetSetting fail::", e);
        }
        // The hosting activity is finished whether or not the settings screen opened.
        getView().getActivity().finish();
    }

    public void captureScreenshot(ScrollView scrollView) {
        new SaveDiagnoseTask(this, scrollView).execute(new Object[0]);
    }

    @Override // com.torbedor.iReader.ui.presenter.FragmentPresenter
    public void onDestroyView() {
        super.onDestroyView();
        // Each task is null until startDiagnose has run, hence the null checks.
        if (this.linkBaseCheck != null) {
            this.linkBaseCheck.cancel();
        }
        if (this.cdnBaseCheck != null) {
            this.cdnBaseCheck.cancel();
        }
        if (this.linkCheck != null) {
            this.linkCheck.cancel();
        }
        if (this.cdnCheck != null) {
            this.cdnCheck.cancel();
        }
        if (this.ipCheck != null) {
            this.ipCheck.cancel();
        }
    }

    class DiagnoseDoneCallback implements netdiagnose.DiagnoseTaskChain.OnFinishListener {
        final NetworkDiagnosePresenter presenter = NetworkDiagnosePresenter.this;

        private DiagnoseDoneCallback() {
        }

        @Override // netdiagnose.DiagnoseTaskChain.OnFinishListener
        public void onFinish() {
            // finished is set before posting, so isFinished is already true even if the view is
            // gone when ShowDiagnoseStateRunnable runs.
            NetworkDiagnosePresenter.this.finished = true;
            K12Rely.getHandler().post(new ShowDiagnoseStateRunnable(this));
        }
    }
}
