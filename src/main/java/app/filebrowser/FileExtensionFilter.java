/*
 * Accepts a file when its extension, upper-cased, is in the configured set, and accepts a
 * directory only when includeDirs is set. Each accept call also stores the tested file and its
 * hidden flag in public fields, so a caller can read them right after the call.
 */
package app.filebrowser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;

/**
 * @desc 文件扩展名过滤器.
 * 
 */
public class FileExtensionFilter implements FilenameFilter {

    public static final String[] BOOK_EXTENSIONS = new String[] { "EBK", "TXT",
        "EPUB", "CHM", "UMD", "PDF" ,"OPUB"};
    public static final String[] ALL_DOC_EXTENSIONS = new String[] { "EBK2","EBK3","TXT",
        "EPUB", "CHM", "UMD", "PDF" ,"OPUB",
        "DOC", "DOCX", "WPS", "XLS", "XLSX", "ET", "PPT", "PPTX", "DPS" 
        ,"MOBI","ZYEPUB" };
    public static final String[] IMAGE_EXTENSIONS = new String[] { "JPG",
        "JPEG", "PNG", "BMP" };

    private HashSet<String> extensions = new HashSet<String>();
    private boolean includeDirs = false;
    public File currentFile;
    public boolean hidden;

    public FileExtensionFilter(String[] exts, boolean includeDirs) {
        this.includeDirs = includeDirs;
        if (exts != null)
            extensions.addAll(Arrays.asList(exts));
    }

    public boolean containsExtension(String testExt) {
        // Only the tested value is upper-cased, so the set must hold upper-case entries, as the
        // constant arrays do; "txt" matches "TXT".
        return extensions.contains(testExt.toUpperCase());
    }

    @Override
    public boolean accept(File dir, String filename) {
        currentFile = new File(dir + File.separator + filename);
        hidden = currentFile.isHidden();

        if (currentFile.isDirectory()) {
            return includeDirs;
        }
        // Takes the text after the last dot, so "a.b.pdf" yields "pdf". A name with no dot is
        // rejected, and "a." yields an empty extension.
        int lastIndex = filename.lastIndexOf('.');
        if (lastIndex != -1) {
            String testExt = filename.subSequence(lastIndex + 1,
                    filename.length()).toString();
            return containsExtension(testExt);
        }
        return false;
    }

}
