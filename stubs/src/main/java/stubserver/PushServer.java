// Stand-in for the long-connection push server (nocket): a TCP server on a free loopback port
// speaking the app's frame protocol (int length, byte kind, body; see com.torbedor.nocket.core.Connection).
// It keeps the connected clients (client id, user, the message ids they acknowledged) and pushes
// messages to them.
//
// Use: PushServer.start() gives "127.0.0.1:<port>" (NocketConfig.serverHost / NocketHost.getServerHost);
// push(user, type, data) sends {action 1, body {type, data}, expire {start_time, end_time}} to the
// user's clients, DES-encrypted with the key the app's InternIten reads and Base64-encoded, as the
// content of a MessageInfo.
package stubserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PushServer {

    static final byte KIND_HELLO = 1;
    static final byte KIND_PING = 2;
    static final byte KIND_PONG = 3;
    static final byte KIND_MESSAGE = 4;
    static final byte KIND_ACK = 5;

    /** the key InternIten.parserData decrypts with */
    static final String DES_KEY = "YOUR_KEY";

    private static PushServer sServer;

    public static class Client {
        public volatile String clientId;
        public volatile String userName;
        public volatile int protocol;
        public final List<Long> acked = new CopyOnWriteArrayList<Long>();
        public volatile int pings;
        final Socket socket;
        final DataOutputStream out;

        Client(Socket socket) throws Exception {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(byte kind, byte[] body) throws Exception {
            out.writeInt(body.length);
            out.writeByte(kind);
            out.write(body);
            out.flush();
        }
    }

    public final List<Client> clients = new CopyOnWriteArrayList<Client>();
    private final AtomicLong nextId = new AtomicLong(1);
    private ServerSocket mSocket;

    public static synchronized String start() {
        if (sServer == null) {
            PushServer s = new PushServer();
            s.open();
            sServer = s;
        }
        return "127.0.0.1:" + sServer.mSocket.getLocalPort();
    }

    public static synchronized PushServer get() {
        start();
        return sServer;
    }

    private void open() {
        try {
            mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket s = mSocket.accept();
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "push-client");
                        c.setDaemon(true);
                        c.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "push-server");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        Client client = null;
        try {
            client = new Client(socket);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                byte kind = in.readByte();
                byte[] body = new byte[length];
                in.readFully(body);
                DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
                if (kind == KIND_HELLO) {
                    client.protocol = (int) b.readLong();
                    client.clientId = readString(b);
                    client.userName = readString(b);
                    clients.add(client);
                } else if (kind == KIND_PING) {
                    client.pings++;
                    client.send(KIND_PONG, new byte[0]);
                } else if (kind == KIND_ACK) {
                    client.acked.add(b.readLong());
                }
            }
        } catch (Exception e) {
            if (client != null) {
                clients.remove(client);
            }
        }
    }

    private static String readString(DataInputStream in) throws Exception {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Sends a message of the given type and data to every client of the user ("" = all); gives
     * the message id, or -1 when no client is connected.
     */
    public long push(String userName, int type, JSONObject data) throws Exception {
        long now = System.currentTimeMillis();
        String content = content(type, data);
        long id = nextId.getAndIncrement();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeLong(id);
        w.writeByte(type);
        w.writeLong(0);
        writeString(w, "");
        writeString(w, "");
        w.writeByte(0);
        writeString(w, content);
        w.writeLong(now);
        w.writeLong(now + 3600000);
        List<Client> sent = new ArrayList<Client>();
        for (Client c : clients) {
            if (userName == null || userName.isEmpty() || userName.equals(c.userName)) {
                c.send(KIND_MESSAGE, bytes.toByteArray());
                sent.add(c);
            }
        }
        return sent.isEmpty() ? -1 : id;
    }

    /** the content of a push: {action 1, body {type, data}, expire}, DES-encrypted, Base64 */
    public static String content(int type, JSONObject data) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject item = new JSONObject();
        item.put("action", 1);
        item.put("body", new JSONObject().put("type", type).put("data", data));
        item.put("expire", new JSONObject().put("start_time", now - 60000).put("end_time", now + 3600000));
        return Base64.getEncoder().encodeToString(encrypt(item.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static void writeString(DataOutputStream w, String s) throws Exception {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        w.writeInt(data.length);
        w.write(data);
    }

    static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
        return cipher.doFinal(data);
    }
}
