package http.cache;

import com.torbedor.iReader.app.PATH;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Keeps the http cache folder under its size: the oldest files go first. */
class CacheManager {

    private static final long MAX_SIZE = 20L * 1024 * 1024;
    private static final CacheManager sInstance = new CacheManager();

    static CacheManager getInstance() {
        return sInstance;
    }

    synchronized void trimCache() {
        File[] files = new File(PATH.getCacheDir()).listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= MAX_SIZE) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= MAX_SIZE) {
                break;
            }
            if (f.isFile() && f.getName().startsWith("http_")) {
                total -= f.length();
                f.delete();
            }
        }
    }
}
