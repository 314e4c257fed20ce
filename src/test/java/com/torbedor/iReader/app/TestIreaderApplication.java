package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.lang.reflect.Field;

import stubserver.PushServer;
import stubserver.StubServer;

/**
 * The application of every Robolectric test (src/test/resources/robolectric.properties): before
 * the app starts, it starts the server stand-in and puts its http://127.0.0.1:<port> into the
 * app's local-server setting (UrlConfig.PROP_LOCAL_SERVER), so every server base points at it.
 * StubServer.start() in a test gives the same address. The push connection goes to PushServer
 * (UrlConfig.PROP_PUSH_SERVER, 127.0.0.1:<port>).
 * Each test has its own data folder, while the app's singletons live on in the test JVM: the
 * databases they opened in an earlier test are closed and dropped (with the flag that their
 * tables were made), the activity watcher and the package receiver are registered with this
 * application, and the settings are read again.
 */
public class TestIreaderApplication extends IreaderApplication {
    static {
        System.setProperty(UrlConfig.PROP_LOCAL_SERVER, StubServer.start());
        System.setProperty(UrlConfig.PROP_PUSH_SERVER, PushServer.start());
    }

    @Override
    public void onCreate() {
        // the one server answers with this test's (sandbox's) handlers and state
        StubServer.start();
        System.setProperty(UrlConfig.PROP_PUSH_SERVER, PushServer.start());
        DBAdapter.getInstance().close();
        for (String name : new String[]{"com.torbedor.iReader.DB.TaskDb#instance", "com.torbedor.iReader.DB.TaskDbHelper#sInstance",
                "com.torbedor.iReader.duration.DurationDao#instance", "com.torbedor.iReader.duration.DurationDbHelper#instance",
                "emotdb.EmotPackDao#instance", "app.vote.VoteStore#sHelper", "com.torbedor.iReader.app.AppLifecycleMonitor#instance",
                "com.torbedor.iReader.fileDownload.apk.ApkReceiver#sReceiver"}) {
            try {
                Field f = Class.forName(name.substring(0, name.indexOf('#'))).getDeclaredField(name.substring(name.indexOf('#') + 1));
                f.setAccessible(true);
                f.set(null, null);
            } catch (ClassNotFoundException e) {
                // a class not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // the kept table of the dropped database is made again
        try {
            Field created = com.torbedor.iReader.DB.DbManager.class.getDeclaredField("mCreated");
            created.setAccessible(true);
            created.set(com.torbedor.iReader.DB.DbManager.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        APP.sIsFontground = false;
        // no click of an earlier test counts as a quick second click
        com.torbedor.iReader.tools.Util.resetLastClickTime();
        // a push stopped by an earlier test's server config starts again, as in a new process
        com.torbedor.nocket.core.HeartbeatManager.getInstance().setStopped(false);
        super.onCreate();
        ConfigMgr.getInstance().load();
    }
}
