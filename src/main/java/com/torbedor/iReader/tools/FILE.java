package com.torbedor.iReader.tools;

import com.torbedor.iReader.app.PATH;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/** File helpers: paths are plain strings; failures give false, null or -1. */
public class FILE {

    public static boolean isExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** creates the folder holding the file; gives the file */
    public static File createDirWithFile(String filePath) {
        File f = new File(filePath);
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return f;
    }

    public static boolean createEmptyFile(String path) {
        try {
            createDirWithFile(path);
            File f = new File(path);
            return f.exists() || f.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        if (f.isDirectory()) {
            return deleteDirectorySafe(f);
        }
        return f.delete();
    }

    /** renames first, so a file being read elsewhere is not removed under its old name */
    public static boolean deleteFileSafe(String path) {
        if (path == null) {
            return false;
        }
        return deleteFileSafe(new File(path));
    }

    public static boolean deleteFileSafe(File f) {
        if (!f.exists()) {
            return false;
        }
        File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
        return f.renameTo(to) ? to.delete() : f.delete();
    }

    public static boolean deleteDirectorySafe(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectorySafe(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    public static void deleteFilesInDirectory(String path) {
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteDirectorySafe(f);
            } else {
                f.delete();
            }
        }
    }

    /** removes the chapter files (id_chapter.chap2 / .pack) of a book */
    public static void clearChapCache(long bookId) {
        String prefix = bookId + "_";
        File[] files = new File(PATH.getChapDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                f.delete();
            }
        }
    }

    public static boolean rename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static long getSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    public static String getNameNoPostfix(String path) {
        String name = getName(path);
        int i = name.lastIndexOf('.');
        return i <= 0 ? name : name.substring(0, i);
    }

    /** extension without the dot, "" when there is none */
    public static String getExt(String path) {
        String name = getName(path);
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1);
    }

    /** folder of the file, ending with '/' */
    public static String getPath(String path) {
        int i = path == null ? -1 : path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i + 1);
    }

    public static byte[] readBytes(String path) {
        if (!isExist(path)) {
            return null;
        }
        FileInputStream in = null;
        try {
            File f = new File(path);
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String read(String path) {
        byte[] data = readBytes(path);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String readPathContent(String path) {
        return read(path);
    }

    /** reads len bytes at offset of the file into buf at bufOff */
    public static boolean readData(String path, int offset, int len, byte[] buf, int bufOff) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            raf.seek(offset);
            raf.readFully(buf, bufOff, len);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(raf);
        }
    }

    public static boolean writeFile(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            createDirWithFile(path);
            out = new FileOutputStream(path);
            out.write(data);
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean writeFile(InputStream in, String path) {
        return copy(in, path) >= 0;
    }

    public static boolean writePathContent(String path, String content) {
        try {
            return writeFile(content.getBytes("UTF-8"), path);
        } catch (Exception e) {
            return false;
        }
    }

    /** copies the stream into the file; gives the byte count, or -1 on failure */
    public static int copy(InputStream in, String path) {
        FileOutputStream out = null;
        try {
            createDirWithFile(path);
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int total = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
            return total;
        } catch (Exception e) {
            LOG.e(e);
            return -1;
        } finally {
            close(out);
            close(in);
        }
    }

    public static boolean copyFileUsingFileChannels(String from, String to) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            createDirWithFile(to);
            in = new FileInputStream(from).getChannel();
            out = new FileOutputStream(to).getChannel();
            out.transferFrom(in, 0, in.size());
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing
            }
        }
    }
}
