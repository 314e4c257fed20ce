package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

/** A plugin page a url names: plugin id, version needed, page, extra text and arguments. */
public class PluginHolder {
    public String mPluginId;
    public double mPluginVersion;
    public String mPageName;
    public String mExtra;
    public Bundle bundle;
}
