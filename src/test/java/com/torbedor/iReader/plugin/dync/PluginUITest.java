package com.torbedor.iReader.plugin.dync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CoreHandlers;
import stubserver.StubServer;

/**
 * A plugin page: before the plugin is there it leads to the loading screen; the plugin is then
 * fetched from the server, installed, and the page leads to the plugin's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUITest {

    final List<String> actions = new ArrayList<String>();

    void listen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_plugin_download");
        filter.addAction("action_plugin_install");
        filter.addAction("action_plugin_info");
        ActionManager.registerBroadcastReceiver(new ActionObservable.ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synchronized (actions) {
                    actions.add(intent.getAction() + ":" + intent.getBooleanExtra("actionSuccess", true)
                            + (intent.getBooleanExtra("noPlugin", false) ? ":none" : ""));
                }
            }
        }, filter);
    }

    String waitFor(String action) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (actions) {
                for (String a : actions) {
                    if (a.startsWith(action)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void pluginIsFetchedInstalledAndOpened() throws Exception {
        StubServer.start();
        CoreHandlers.publishPlugin("pluginwebdiff_demo", "2.0", "1.0", new byte[]{'P', 'K', 3, 4, 9});
        assertEquals(LoadPluginFragment.class, DynamicPluginLauncher.resolve("plugin://pluginwebdiff_demo/Home", null).targetClass);
        listen();
        PluginUI.getInstance().requestPlugin("pluginwebdiff_demo", 2.0, false);
        assertEquals("action_plugin_install:true", waitFor("action_plugin_install"));
        assertTrue(PluginManager.isInstall("pluginwebdiff_demo"));
        assertEquals("2.0", PluginManager.getInstalled("pluginwebdiff_demo").version);
        OriginPhoneListener page = DynamicPluginLauncher.resolve("plugin://pluginwebdiff_demo/Home?x=1", null);
        assertEquals(PluginPageFragment.class, page.targetClass);
        assertEquals("Home", page.bundle.getString("pageName"));
        assertEquals("1", page.bundle.getString("x"));
    }

    @Test
    public void pluginTheServerDoesNotHaveIsTold() throws Exception {
        StubServer.start();
        listen();
        PluginUI.getInstance().requestPlugin("pluginwebdiff_unknown", 1.0, false);
        assertEquals("action_plugin_info:false:none", waitFor("action_plugin_info"));
        assertFalse(PluginManager.isInstall("pluginwebdiff_unknown"));
    }
}
