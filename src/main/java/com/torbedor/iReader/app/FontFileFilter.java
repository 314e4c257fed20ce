package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Sorts each font file in the font directory into the FontManager maps. currentPath and fontName
 * are reused from one call to the next.
 */
class FontFileFilter implements FilenameFilter {
    String currentPath;
    String fontName;

    final FontManager owner;

    FontFileFilter(FontManager manager) {
        owner = manager;
        currentPath = null;
        fontName = null;
    }

    @Override
    public boolean accept(File currentDir, String name) {
        File file = new File(currentDir, name);
        if (file.isFile()) {
            currentPath = currentDir + "/" + name;
            try {
                fontName = owner.parser.parse(currentPath);
                if (fontName == null) {
                    // A file whose name cannot be parsed is not added to either map.
                    return true;
                }
                final long version = owner.parser.getVersion();
                // A shell font below MIN_FTF_VERSION goes into the user font map.
                if (owner.parser.isShellFont() && version < FontManager.MIN_FTF_VERSION) {
                    // 自定义字体 放入相应的map中
                    if (currentPath.endsWith(".ftf.ttf")) {
                        // Drops the ".ttf" suffix from the path, for example "a.ftf.ttf" becomes
                        // "a.ftf". The rename result is not checked, and the new path is stored
                        // either way.
                        String newPath = currentPath.replaceAll(
                                "\\.ttf$", "");
                        FILE.rename(currentPath, newPath);
                        currentPath = newPath;
                    }
                    owner.ftfFontPaths.put(fontName, currentPath);
                } else {
                    // An ".ftf.ttf" file that is not a user font and is no larger than
                    // MAX_FTF_FILE_SIZE is deleted. Any other font becomes a normal font.
                    if (currentPath.endsWith(".ftf.ttf")
                            && file.length() <= FontManager.MAX_FTF_FILE_SIZE) {
                        file.delete();
                    } else {
                        owner.fontPaths.put(fontName, currentPath);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Always false, because the result is collected in the maps and not in the listed array.
        return false;
    }
}
