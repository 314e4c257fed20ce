package app.socket;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The standing TCP connection to the wifi transfer peer. When the peer closes it (the peer has
 * left), ACTION_WIFI_SERVER_EXIT is broadcast.
 */
public class SocketClient {

    private final String host;
    private final int port;
    private volatile Socket socket;
    private volatile boolean stopped;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket();
                    socket = s;
                    s.connect(new InetSocketAddress(host, port), 5000);
                    InputStream in = s.getInputStream();
                    byte[] buffer = new byte[256];
                    while (in.read(buffer) != -1) {
                        // the peer's keep-alive bytes
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!stopped) {
                    ActionManager.sendBroadcast(new Intent("ACTION_WIFI_SERVER_EXIT"));
                }
            }
        }).start();
    }

    public void stop() {
        stopped = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
