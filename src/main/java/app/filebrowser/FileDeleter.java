package app.filebrowser;

import java.io.File;

/**
 * Deletes local files for the shelf tasks.
 */
public class FileDeleter {

    /** True when the file is gone afterwards. */
    public boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
