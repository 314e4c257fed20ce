/*
 * Adapts the network library's HttpLogger to the app's AdLogger, passing the tag and message
 * through unchanged at the debug and error levels.
 */
package app.net;

import app.util.AdLogger;

import com.torbedor.net.HttpLogger;

class LogForwarder implements HttpLogger {

    final NetworkClient owner;

    LogForwarder(NetworkClient owner) {
        this.owner = owner;
    }

    @Override
    public void logDebug(String tag, String message) {

        AdLogger.debug(tag , message);
    }

    @Override
    public void logError(String tag, String message) {

        AdLogger.error(tag , message);
    }
}
