/*
 * Filter for the flat listing of FileScanTask. It collects each accepted, readable entry, whether
 * a file or not, as a LocalFileItem in the shared list. Only files raise the owner's fileCount,
 * and the listener gets each item along with the count so far.
 */
package app.shelf;

import java.io.File;
import java.util.ArrayList;

import app.filebrowser.FileExtensionFilter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

class FlatFileFilter extends FileExtensionFilter {

    final FileScanTask owner;
    final ArrayList list;

    FlatFileFilter(FileScanTask owner, String lstExts[], boolean flag, ArrayList arraylist) {
        super(lstExts, flag);
        this.owner = owner;
        list = arraylist;
    }

    public boolean accept(File file, String s) {
        // cancelled is checked both before and after the parent's accept test, so a cancel stops
        // adding items partway through a listing.
        if (owner.cancelled)
            return false;
        boolean flag = super.accept(file, s);
        if (flag) {
            if (owner.cancelled)
                return false;
            if (!currentFile.canRead())
                return false;
            LocalFileItem it = new LocalFileItem(currentFile);
            if (it.isFile())
                owner.fileCount++;
            list.add(it);
            if (owner.listener != null)
                owner.listener.onFileFound(it, owner.fileCount);
        }
        return flag;
    }

}
