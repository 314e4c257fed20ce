package com.torbedor.iReader.local.fileindex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Walks folders for documents with the given extensions and lists them flat.
 */
public class FileIndexScanner {

    public interface ScanListener {
        void onScanFinished(ArrayList<FileIndexItem> items);
    }

    private final HashSet<String> extensions = new HashSet<>();

    public FileIndexScanner(String[] exts) {
        for (String ext : exts) {
            extensions.add(ext.toLowerCase(Locale.US));
        }
    }

    public ArrayList<FileIndexItem> scan(String[] paths) {
        ArrayList<FileIndexItem> items = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    scanDir(new File(path), items, seen, 0);
                }
            }
        }
        return items;
    }

    private void scanDir(File dir, ArrayList<FileIndexItem> items, HashSet<String> seen, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 12) {
            return;
        }
        for (File file : files) {
            if (file.isHidden() || !seen.add(file.getAbsolutePath())) {
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
            if (file.isDirectory() && !"zyepub".equals(ext)) {
                scanDir(file, items, seen, depth + 1);
            } else if (extensions.contains(ext)) {
                FileIndexItem item = new FileIndexItem();
                item.type = file.isDirectory() ? 4 : 0;
                item.name = name;
                item.path = file.getAbsolutePath();
                item.spell = name.toUpperCase(Locale.US);
                item.totalBytes = file.length();
                items.add(item);
            }
        }
    }
}
