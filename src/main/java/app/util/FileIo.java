package app.util;

import com.torbedor.iReader.tools.FILE;

import java.io.File;

/** File access of the ad code. */
public class FileIo {

    public static boolean exists(String path) {
        return FILE.isExist(path);
    }

    public static boolean rename(String from, String to) {
        return FILE.rename(from, to);
    }

    public static boolean writeFile(byte[] data, String path) {
        return FILE.writeFile(data, path);
    }

    public static String readFile(File file) {
        return FILE.read(file.getAbsolutePath());
    }
}
