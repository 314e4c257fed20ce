/*
 * Deletes, when run, the cache file that the owning corner cache derives from the given user name.
 */
package app.background;

import com.torbedor.iReader.tools.FILE;

class CacheFileDeleter implements Runnable {
    final BookCornerCache owner;
    final String userName;

    CacheFileDeleter(BookCornerCache bookCornerCache, String str) {
        owner = bookCornerCache;
        userName = str;
    }

    @Override
    public void run() {
        FILE.delete(owner.getCacheFile(userName));
    }
}
