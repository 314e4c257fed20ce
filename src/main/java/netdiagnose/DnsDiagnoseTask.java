package netdiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;

import java.net.InetAddress;

/** Looks the host up ("host" or "host:port"): its address, and how long that took. */
public class DnsDiagnoseTask extends DiagnoseTask<DiagnoseHostItem> {

    private final Listener<DiagnoseHostItem> mListener;
    private final String mHost;

    public DnsDiagnoseTask(Listener<DiagnoseHostItem> listener, String host) {
        mListener = listener;
        mHost = host;
    }

    @Override
    void run() {
        long start = System.currentTimeMillis();
        String name = mHost.contains(":") ? mHost.substring(0, mHost.indexOf(':')) : mHost;
        try {
            InetAddress a = InetAddress.getByName(name);
            DiagnoseHostItem item = new DiagnoseHostItem();
            item.setHost(mHost);
            item.setIp(a.getHostAddress());
            item.setTime(System.currentTimeMillis() - start);
            if (!isCancelled()) {
                mListener.onSuccess(item);
            }
        } catch (Exception e) {
            mFailed = true;
            if (!isCancelled()) {
                mListener.onFailure(new DiagnoseException(e.toString(), System.currentTimeMillis() - start));
            }
        }
    }
}
