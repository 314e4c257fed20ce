package com.torbedor.iReader.local.filelocal;

import java.io.File;
import java.util.Comparator;

import app.filebrowser.FileExtensionFilter;

/**
 * A row of the local file lists: a file, a folder, a storage root or a letter label.
 */
public class LocalFileItem {

    public File file;
    public String path;
    public String name;
    public String extension = "";
    public int fileType;
    /** File length in bytes; for a folder, the number of entries in it. */
    public long size;
    public int childCount;
    public String label;
    /** 0 file or folder row, 1 label row. */
    public int viewType;
    public String mLetter;
    public boolean selected;
    public boolean imported;
    public boolean isRootDir;
    public int bookId;

    public LocalFileItem(File file) {
        setFile(file, null);
    }

    /**
     * Points the item at file; name is the shown name, the file name when null.
     */
    public void setFile(File file, String name) {
        this.file = file;
        path = file.getAbsolutePath();
        this.name = name != null ? name : file.getName();
        int dot = this.name.lastIndexOf('.');
        extension = dot < 0 ? "" : this.name.substring(dot + 1);
        mLetter = this.name.length() > 0 ? this.name.substring(0, 1).toUpperCase() : null;
        if (file.isDirectory()) {
            String[] children = file.list();
            childCount = children == null ? 0 : children.length;
            size = childCount;
            fileType = isSpecialFile() ? 24 : 0;
        } else {
            size = file.length();
            fileType = getFileType(extension);
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isLabel() {
        return viewType == 1;
    }

    /** A .zyepub book is stored as a folder but is opened as a file. */
    public boolean isSpecialFile() {
        return file != null && file.isDirectory() && name.toLowerCase().endsWith(".zyepub");
    }

    public boolean isDirectory() {
        return !isLabel() && file != null && file.isDirectory() && !isSpecialFile();
    }

    public boolean isFile() {
        return !isLabel() && file != null && !isDirectory();
    }

    public boolean isParentEntry() {
        return "..".equals(name);
    }

    public boolean isImage() {
        return isFile() && new FileExtensionFilter(FileExtensionFilter.IMAGE_EXTENSIONS, false).containsExtension(extension);
    }

    public boolean isSelectable() {
        return isFile() && !isSpecialFile();
    }

    /**
     * Book type of a file extension: 1 txt, 2 umd, 3 chm, 5 epub, 6 opub, 8 ebk2, 9 ebk3, 12 pdf,
     * 14-22 office (doc, docx, wps, xls, xlsx, et, ppt, pptx, dps), 24 zyepub, 25 mobi, 0 other.
     */
    public static int getFileType(String ext) {
        switch (ext == null ? "" : ext.toLowerCase()) {
            case "txt": return 1;
            case "umd": return 2;
            case "chm": return 3;
            case "epub": return 5;
            case "opub": return 6;
            case "ebk": case "ebk2": return 8;
            case "ebk3": return 9;
            case "pdf": return 12;
            case "doc": return 14;
            case "docx": return 15;
            case "wps": return 16;
            case "xls": return 17;
            case "xlsx": return 18;
            case "et": return 19;
            case "ppt": return 20;
            case "pptx": return 21;
            case "dps": return 22;
            case "zyepub": return 24;
            case "mobi": return 25;
            default: return 0;
        }
    }

    public static int getType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return getFileType(dot < 0 ? "" : fileName.substring(dot + 1));
    }

    public static boolean isOffice(int type) {
        return type >= 14 && type <= 22;
    }

    /** Types opened by a plugin outside the reader (PDF, office), without the book-open animation. */
    public static boolean isLocalType(int type) {
        return type == 12 || isOffice(type);
    }

    public static class NameComparator implements Comparator<LocalFileItem> {
        @Override
        public int compare(LocalFileItem a, LocalFileItem b) {
            return a.name.compareToIgnoreCase(b.name);
        }
    }

    public static class DateComparator implements Comparator<LocalFileItem> {
        @Override
        public int compare(LocalFileItem a, LocalFileItem b) {
            return Long.compare(b.file.lastModified(), a.file.lastModified());
        }
    }

    public static class SizeComparator implements Comparator<LocalFileItem> {
        @Override
        public int compare(LocalFileItem a, LocalFileItem b) {
            return Long.compare(a.size, b.size);
        }
    }
}
