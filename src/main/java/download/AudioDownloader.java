package download;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

/** Audio chapters are kept under the listen folder, which is made ready at start. */
public class AudioDownloader {

    private static final AudioDownloader sInstance = new AudioDownloader();

    public static AudioDownloader getInstance() {
        return sInstance;
    }

    public void start() {
        FILE.createDir(PATH.getBookDir() + "ting/");
    }
}
