package scheduler;

import com.torbedor.iReader.plugin.PluginManager;

/** Installs the plugins shipped with the app that are not installed yet. */
public class PluginTask implements Runnable {

    @Override
    public void run() {
        PluginManager.installInitPlugins();
    }
}
