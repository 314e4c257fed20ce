package app.filebrowser;

import java.io.File;

/**
 * Renames a local file.
 */
public class FileRenamer {

    public boolean rename(String src, String dest) {
        return new File(src).renameTo(new File(dest));
    }
}
