package com.torbedor.iReader.JNI.reflect;

import android.graphics.Typeface;

import com.torbedor.iReader.JNI.graphics.ITypefaceManager;
import com.torbedor.iReader.read.Font.FontParser;

import java.io.File;
import java.util.HashMap;

/**
 * Typefaces by font name for the engine's font context (loaded by AndroidFontContext through
 * reflection). Font files in the font folder are known by the name FontManager reads from them.
 */
public class TypefaceManager implements ITypefaceManager {
    private static TypefaceManager sInstance;
    private final HashMap<String, String> mFontPaths = new HashMap<>();
    private final HashMap<String, Typeface> mTypefaces = new HashMap<>();

    public static synchronized TypefaceManager getInstance() {
        if (sInstance == null) {
            sInstance = new TypefaceManager();
        }
        return sInstance;
    }

    public synchronized void addNewFont(String path) {
        String name = new FontParser().parseName(path);
        if (name != null) {
            mFontPaths.put(name, path);
        }
    }

    public synchronized void refreshFonts(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (n.endsWith(".ttf") || n.endsWith(".otf") || n.endsWith(".ttc") || n.endsWith(".ftf")) {
                addNewFont(f.getPath());
            }
        }
    }

    /** Names the engine could not find are dropped from the list when no such font is known. */
    public synchronized void fixZYFontName(String[] names) {
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && !mFontPaths.containsKey(names[i]) && !isSystemFontSupport(names[i])) {
                names[i] = null;
            }
        }
    }

    @Override
    public synchronized String getHyFontPath(String fontName) {
        return mFontPaths.get(fontName);
    }

    @Override
    public synchronized Typeface getTypeFace(String faceName, int fontType) {
        if (faceName == null || faceName.length() == 0) {
            return Typeface.DEFAULT;
        }
        Typeface tf = mTypefaces.get(faceName);
        if (tf == null) {
            String path = mFontPaths.get(faceName);
            try {
                tf = path != null ? Typeface.createFromFile(path) : Typeface.create(faceName, Typeface.NORMAL);
            } catch (Exception e) {
                tf = Typeface.DEFAULT;
            }
            mTypefaces.put(faceName, tf);
        }
        return tf;
    }

    @Override
    public synchronized boolean isHyFontSupport(String fontName) {
        return mFontPaths.containsKey(fontName);
    }

    @Override
    public boolean isSystemFontSupport(String fontName) {
        return "serif".equals(fontName) || "sans-serif".equals(fontName) || "monospace".equals(fontName);
    }
}
