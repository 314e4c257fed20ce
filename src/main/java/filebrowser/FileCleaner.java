package filebrowser;

import com.torbedor.iReader.tools.FILE;

import java.io.File;

/** Empties a folder; with keepDirs its sub-folders stay (emptied). */
public class FileCleaner {

    public void clean(String dir, boolean keepDirs) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (keepDirs) {
                    clean(f.getAbsolutePath(), true);
                } else {
                    FILE.deleteDirectorySafe(f);
                }
            } else {
                f.delete();
            }
        }
    }
}
