package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制、删除；目录删除可中途取消
 */
public class FileHelper {

    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /** 复制到临时文件后改名，失败不留半个文件 */
    public boolean copyFile(File src, File dst) {
        if (src == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File tmp = new File(dst.getPath() + ".tmp");
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(tmp)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        dst.delete();
        return tmp.renameTo(dst);
    }

    public boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * @param deleteSelf 是否连同目录本身删除
     */
    public void deleteDirectory(String path, boolean deleteSelf) {
        if (path == null) {
            return;
        }
        deleteTree(new File(path), deleteSelf);
    }

    private void deleteTree(File dir, boolean deleteSelf) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (cancel) {
                    return;
                }
                if (child.isDirectory()) {
                    deleteTree(child, true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf && !cancel) {
            dir.delete();
        }
    }
}
