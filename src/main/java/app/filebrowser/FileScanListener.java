package app.filebrowser;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * Listener a FileScanTask keeps for its scan.
 */
public interface FileScanListener {
    /** A file of the scan; count is the number found so far. */
    void onFileFound(LocalFileItem item, int count);
}
