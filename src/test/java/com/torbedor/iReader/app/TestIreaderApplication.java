package com.torbedor.iReader.app;

import stubserver.StubServer;

/**
 * The application of every Robolectric test (src/test/resources/robolectric.properties): before
 * the app starts, it starts the server stand-in and puts its http://127.0.0.1:<port> into the
 * app's local-server setting (UrlConfig.PROP_LOCAL_SERVER), so every server base points at it.
 * StubServer.start() in a test gives the same address.
 */
public class TestIreaderApplication extends IreaderApplication {
    static {
        System.setProperty(UrlConfig.PROP_LOCAL_SERVER, StubServer.start());
    }

    @Override
    public void onCreate() {
        // the one server answers with this test's (sandbox's) handlers and state
        StubServer.start();
        super.onCreate();
    }
}
