/*
 * Narrows FileExtensionFilter by name. After the parent accepts an entry, it passes only if its
 * name contains keyword, or, in exact mode, if its name before the last dot equals keyword.
 * Directories the parent accepts also go through this name test.
 */
package app.filebrowser;

import java.io.File;

/**
 * @desc 过滤器，配合FileExtensionFilter使用，可指定关键字进行过滤.
 * 
 */
public class KeywordFileFilter extends FileExtensionFilter {

    private String keyword;
    private boolean matchContains;

    /**
     * @param isContains 为true时表示文件包含keyword.为false时表示文件名与keyword完全一致.
     */
    public KeywordFileFilter(boolean isContains, String keyword, String[] exts,
            boolean includeDirs) {
        super(exts, includeDirs);
        this.keyword = keyword;
        this.matchContains = isContains;
    }

    @Override
    public boolean accept(File dir, String filename) {

        boolean flag = super.accept(dir, filename);
        if (flag) {
            if (matchContains) {
                if (filename.indexOf(keyword) >= 0) {
                    return true;
                }
                return false;
            } else {
                int end = filename.lastIndexOf(".");
                // end > 0 rejects names with no dot or with only a leading dot, such as ".txt";
                // for "notes.txt", "notes" is compared.
                if (end > 0) {
                    return filename.subSequence(0, end).equals(keyword);
                }
            }
            return false;
        }
        return flag;
    }
}
