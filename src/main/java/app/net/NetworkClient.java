/*
 * Supplies HttpEvent with its AdSizeSource connection and a LogForwarder logger. The connection is
 * passed to the superclass and also kept, so getConnection returns the same instance.
 */
package app.net;

import com.torbedor.net.AdSizeSource;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpLogger;

/**
 * 网络访问接口
 */
public class NetworkClient extends HttpEvent {
    private AdSizeSource connection;

    public NetworkClient(AdSizeSource connection) {
        super(connection);
        this.connection = connection;
    }

    @Override
    protected HttpLogger createLogger() {
        return new LogForwarder(this);
    }

    @Override
    protected AdSizeSource getConnection() {
        return connection;
    }
}
