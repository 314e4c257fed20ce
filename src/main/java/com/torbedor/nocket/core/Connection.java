package com.torbedor.nocket.core;

import com.torbedor.nocket.model.MessageHistory;
import com.torbedor.nocket.model.MessageInfo;
import com.torbedor.nocket.model.NocketConstants;
import com.torbedor.nocket.model.StateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import protocol.MessageReader;
import protocol.MessageWriter;
import util.Logger;

/**
 * One TCP connection to the push server. Frames are an int length, a byte kind and a body:
 * HELLO (client: protocol version, client id, user), PING/PONG (heartbeat), MESSAGE (server:
 * a MessageInfo), ACK (client: the message id).
 */
public class Connection implements Runnable {

    public static final byte KIND_HELLO = 1;
    public static final byte KIND_PING = 2;
    public static final byte KIND_PONG = 3;
    public static final byte KIND_MESSAGE = 4;
    public static final byte KIND_ACK = 5;

    private final String mHost;
    private volatile Socket mSocket;
    private volatile boolean mClosed;
    private DataOutputStream mOut;
    long lastReceived;

    Connection(String host) {
        mHost = host;
    }

    void start() {
        Thread t = new Thread(this, "nocket-connection");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        try {
            String host = mHost.contains("://") ? mHost.substring(mHost.indexOf("://") + 3) : mHost;
            int colon = host.lastIndexOf(':');
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1).replace("/", ""))),
                    NocketConstants.TIMEOUT_MS);
            socket.setSoTimeout(NocketConstants.TIMEOUT_MS);
            mSocket = socket;
            if (mClosed) {
                socket.close();
                return;
            }
            mOut = new DataOutputStream(socket.getOutputStream());
            MessageWriter hello = new MessageWriter();
            hello.writeLong(NocketConstants.PROTOCOL_VERSION);
            hello.writeString(NocketClient.getInstance().getClientId());
            hello.writeString(NocketConfig.getInstance().userName);
            send(KIND_HELLO, hello.toByteArray());
            lastReceived = System.currentTimeMillis();
            NocketManager.getInstance().notifyState(StateListener.STATE_CONNECTED);
            HeartbeatManager.getInstance().schedule();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!mClosed) {
                int length = in.readInt();
                byte kind = in.readByte();
                byte[] body = new byte[length];
                in.readFully(body);
                lastReceived = System.currentTimeMillis();
                if (kind == KIND_MESSAGE) {
                    MessageInfo info = new MessageInfo();
                    info.readFrom(new MessageReader(body));
                    MessageWriter ack = new MessageWriter();
                    ack.writeLong(info.getId());
                    send(KIND_ACK, ack.toByteArray());
                    if (MessageHistory.getInstance().addMessageId(info)) {
                        MessageHistory.getInstance().save();
                        NocketManager.getInstance().dispatchMessage(info);
                    }
                }
            }
        } catch (Exception e) {
            Logger.info("connection ended: " + e);
        } finally {
            close();
            NocketManager.getInstance().notifyState(StateListener.STATE_DISCONNECTED);
        }
    }

    synchronized void send(byte kind, byte[] body) throws IOException {
        if (mOut == null) {
            return;
        }
        mOut.writeInt(body.length);
        mOut.writeByte(kind);
        mOut.write(body);
        mOut.flush();
    }

    void ping() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    send(KIND_PING, new byte[0]);
                } catch (IOException e) {
                    close();
                }
            }
        }, "nocket-ping");
        t.setDaemon(true);
        t.start();
    }

    public boolean isClosed() {
        return mClosed;
    }

    void close() {
        mClosed = true;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            Logger.info("close: " + e);
        }
    }

    /**
     * Drops this connection and opens a new one (after a change of user).
     */
    public void restart() {
        ConnectionManager.getInstance().release();
        ConnectionManager.getInstance().connect();
    }
}
