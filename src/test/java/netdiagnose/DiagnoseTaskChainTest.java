package netdiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import tasks.AsyncRequest;

/**
 * The network diagnosis: host lookup and link check against the server stand-in; a failed base
 * check takes the matching link check out of the chain, as the diagnosis screen does.
 */
public class DiagnoseTaskChainTest {

    final List<String> log = new ArrayList<String>();

    class LinkCallback implements AsyncRequest.Callback<DiagnoseServerItem> {
        @Override
        public void onSuccess(DiagnoseServerItem result) {
            log.add("link:" + result.getServer());
        }

        @Override
        public void onError(DiagnoseException e) {
            log.add("link:error");
        }
    }

    @Test
    public void checksRunInOrderAndReachTheServer() throws Exception {
        String base = StubServer.start();
        String host = base.substring("http://".length());
        DnsDiagnoseTask dns = new DnsDiagnoseTask(new DiagnoseTask.Listener<DiagnoseHostItem>() {
            @Override
            public void onSuccess(DiagnoseHostItem result) {
                log.add("dns:" + result.getIp());
            }

            @Override
            public void onFailure(DiagnoseException e) {
                log.add("dns:error");
            }
        }, host);
        LinkDiagnoseTask link = new LinkDiagnoseTask(new LinkCallback(), base + "/zybook3/network.html");
        final CountDownLatch done = new CountDownLatch(1);
        new DiagnoseTaskChain().setOnFinishListener(new DiagnoseTaskChain.OnFinishListener() {
            @Override
            public void onFinish() {
                done.countDown();
            }
        }).add(dns).add(link).start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("[dns:127.0.0.1, link:ok]", log.toString());
        assertFalse(dns.getTarget());
    }

    @Test
    public void failedBaseCheckRemovesItsLinkCheck() throws Exception {
        String base = StubServer.start();
        final DiagnoseTaskChain chain = new DiagnoseTaskChain();
        final LinkDiagnoseTask link = new LinkDiagnoseTask(new LinkCallback(), base + "/zybook3/network.html");
        DnsDiagnoseTask dns = new DnsDiagnoseTask(new DiagnoseTask.Listener<DiagnoseHostItem>() {
            @Override
            public void onSuccess(DiagnoseHostItem result) {
                log.add("dns:ok");
            }

            @Override
            public void onFailure(DiagnoseException e) {
                log.add("dns:error");
                chain.remove(link);
            }
        }, "no host.invalid");
        final CountDownLatch done = new CountDownLatch(1);
        chain.setOnFinishListener(new DiagnoseTaskChain.OnFinishListener() {
            @Override
            public void onFinish() {
                done.countDown();
            }
        }).add(dns).add(link).start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("[dns:error]", log.toString());
        assertTrue(dns.getTarget());
    }
}
