/*
 * Filter for FileScanTask's recursive scan. Accepted entries that are files go into the shared
 * list unselected, with fileCount raised and the listener told. Rejected directories are scanned
 * in turn through owner.scanDirectory, using the same list. Accepted entries that are not files
 * are neither added nor entered.
 */
package app.shelf;

import java.io.File;
import java.util.ArrayList;

import app.filebrowser.FileExtensionFilter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

class RecursiveFileFilter extends FileExtensionFilter {

    final FileScanTask owner;
    final ArrayList list;

    RecursiveFileFilter(FileScanTask owner, String lstExts[], boolean flag, ArrayList arraylist) {
        super(lstExts, flag);
        this.owner = owner;
        list = arraylist;
    }

    public boolean accept(File file, String s) {
        if (owner.cancelled)
            return false;
        boolean flag;
        flag = super.accept(file, s);
        if (flag) {
            LocalFileItem localfileitem = new LocalFileItem(currentFile);
            if (localfileitem.isFile()) {
                if (owner.cancelled) {
                    return false;
                }
                owner.fileCount++;
                localfileitem.selected = false;
                list.add(localfileitem);
                if (owner.listener != null)
                    owner.listener.onFileFound(localfileitem, owner.fileCount);
            }
        } else if (currentFile.isDirectory()) {
            // Each nested directory adds a level of recursion through listFiles, so stack depth
            // follows the folder nesting.
            owner.scanDirectory(currentFile, list);
        }
        return flag;
    }
}
