/*
 * Keeps one shared registry of fonts as two name-to-path maps, a normal map and a user map, and
 * turns font names into Typeface objects. loadFonts empties both maps and scans the font directory
 * with FontFileFilter, which parses each file with the shared parser and puts it in one of the
 * maps. getTypeface loads the fonts on first use when both maps are empty, looks up the path in
 * the map for the given type, and builds the Typeface from assets or from a file. Callers can also
 * add entries directly with putFontPath.
 */
package com.torbedor.iReader.app;

import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 字体管理
public class FontManager {
    /**
     * Only TYPE_USER selects the user map in getFontMap; TYPE_NORMAL, TYPE_THIRD and any other
     * value select the normal map.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; a larger non-user ".ftf.ttf" file is kept and becomes a
     * normal font.
     */
    static final int MAX_FTF_FILE_SIZE = 2 * 1024 * 1024;// 不超过该大小的壳字体文件会被删除

    static final int MIN_FTF_VERSION = 6763;// 解析出的字体版本低于6763时视为壳字体

    private static FontManager instance;
    com.torbedor.iReader.read.Font.FontParser parser = new com.torbedor.iReader.read.Font.FontParser();
    ArrayMap<String, String> fontPaths = new ArrayMap<>();
    ArrayMap<String, String> ftfFontPaths = new ArrayMap<>();

    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private ArrayMap<String, String> getFontMap(int type) {
        if (type == TYPE_USER) {
            return ftfFontPaths;
        } else {
            return fontPaths;
        }
    }

    /**
     * 全部加载
     */
    public void loadFonts() {
        // Both maps are emptied first, so a reload also drops any entries added through
        // putFontPath.
        if (ftfFontPaths != null)
            ftfFontPaths.clear();
        if (fontPaths != null)
            fontPaths.clear();
        String path = PATH.getFontDir();
        File fontRoot = new File(path);
        if (fontRoot.exists())
            fontRoot.list(new FontFileFilter(this));
        // The default entry has a null path, so getTypeface returns null for it; it also keeps
        // fontPaths non-empty, so getTypeface does not rescan after this.
        if (fontPaths != null)
            fontPaths.put("系统默认", null);
    }

    public String parseFontName(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        try {
            // Returns the parser's result as it is, which may be null; an empty path or any thrown
            // error gives "".
            return parser.parse(path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取typeface 1. 先在普通字体中获取，2. 获取不到后在用户字体中获取，3. 再失败则返回null
     */
    public Typeface getTypefaceOrDefault(String fontName) {
        Typeface typeface = getTypeface(fontName, TYPE_NORMAL);
        if (typeface == null) {
            typeface = getTypeface(fontName, TYPE_USER);
        }
        return typeface;
    }

    public Typeface getTypeface(String fontName, int type) {
        if (TextUtils.isEmpty(fontName))
            return null;
        if (fontPaths.size() < 1 && ftfFontPaths.size() < 1)
            loadFonts();
        ArrayMap<String, String> fontCache = getFontMap(type);
        String fontPath = fontCache.get(fontName);
        if (fontPath == null) {
            return null;
        }
        Typeface typeface = null;
        try {
            // Paths starting with "fonts/" are read from the app's assets and all others from the
            // file system; a failure is logged and gives null.
            if (fontPath.startsWith("fonts/")) {
                typeface = Typeface.createFromAsset(
                        APP.getAppContext().getAssets(), fontPath);
            } else
                typeface = Typeface.createFromFile(fontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeface;
    }

    public List<String> getFontNames() {
        List<String> list = new ArrayList<>();
        // Normal names come before user names, and a name present in both maps appears twice.
        list.addAll(fontPaths.keySet());
        list.addAll(ftfFontPaths.keySet());
        return list;
    }

    public ArrayMap<String, String> copyFontMap(int type) {
        ArrayMap<String, String> ret = getFontMap(type);
        if (ret == null || ret.isEmpty()) {
            return null;
        }
        return new ArrayMap<String, String>(ret);
    }

    public void putFontPath(String fontName, String fontPath, int type) {
        ArrayMap<String, String> fontCache = getFontMap(type);
        fontCache.put(fontName, fontPath);
    }

    public void putFontPath(String fontName, String fontPath) {
        putFontPath(fontName, fontPath, TYPE_NORMAL);
    }

    public boolean hasFont(String fontName) {
        return !TextUtils.isEmpty(fontName)
                && (fontPaths.containsKey(fontName) || ftfFontPaths
                .containsKey(fontName));
    }
}
