/*
 * Plain holder that pairs a file item with a checked flag.
 */
package app.filebrowser;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

public class CheckedItem {
    public LocalFileItem item;
    public boolean checked;
}
