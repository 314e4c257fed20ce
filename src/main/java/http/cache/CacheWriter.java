package http.cache;

import com.torbedor.iReader.tools.FILE;

/** Writes a kept answer's bytes to a file. */
public class CacheWriter {

    public boolean write(String path, CacheResponse response) {
        return FILE.writeFile(response.data, path);
    }
}
