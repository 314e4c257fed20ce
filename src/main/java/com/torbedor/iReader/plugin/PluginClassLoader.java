package com.torbedor.iReader.plugin;

/** The class loader a plugin's screens run with (the host's classes first). */
public class PluginClassLoader extends ClassLoader {

    public PluginClassLoader(ClassLoader parent) {
        super(parent);
    }
}
