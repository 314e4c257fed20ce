package app.filebrowser;

/**
 * Listener a FileScanTask keeps for its scan.
 */
public interface FileScanListener {
}
