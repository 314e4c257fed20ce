package netdiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseTextItem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's own addresses on its network interfaces. */
public class IpDiagnoseTask extends DiagnoseTask<DiagnoseTextItem> {

    private final Listener<DiagnoseTextItem> mListener;

    public IpDiagnoseTask(Listener<DiagnoseTextItem> listener) {
        mListener = listener;
    }

    @Override
    void run() {
        long start = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder();
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        sb.append(sb.length() == 0 ? "" : ",").append(a.getHostAddress());
                    }
                }
            }
            DiagnoseTextItem item = new DiagnoseTextItem();
            item.setText(sb.toString());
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
