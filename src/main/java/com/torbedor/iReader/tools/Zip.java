package com.torbedor.iReader.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** gzip of request bodies, zip/unzip of folders. */
public class Zip {

    public static byte[] gZip(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(data);
            gz.close();
            return out.toByteArray();
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static byte[] gZip(String text) {
        try {
            return gZip(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean zipFolder(String srcPath, String zipPath) {
        ZipOutputStream zos = null;
        try {
            FILE.createDirWithFile(zipPath);
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            File src = new File(srcPath);
            add(zos, src, src.isDirectory() ? "" : src.getName());
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            FILE.close(zos);
        }
    }

    private static void add(ZipOutputStream zos, File f, String name) throws Exception {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File c : files) {
                    add(zos, c, name.length() == 0 ? c.getName() : name + "/" + c.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(f);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                zos.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        zos.closeEntry();
    }

    /** unpacks the zip into the folder; with delete the zip is removed afterwards */
    public boolean unzip(String zipPath, String dstDir, boolean delete) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipPath));
            File root = new File(dstDir);
            String rootPath = root.getCanonicalPath();
            ZipEntry e;
            byte[] buf = new byte[8192];
            while ((e = zis.getNextEntry()) != null) {
                File out = new File(root, e.getName());
                if (!out.getCanonicalPath().startsWith(rootPath + File.separator)) {
                    continue;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zis.read(buf)) != -1) {
                        fos.write(buf, 0, n);
                    }
                } finally {
                    fos.close();
                }
            }
            return true;
        } catch (Exception ex) {
            LOG.e(ex);
            return false;
        } finally {
            FILE.close(zis);
            if (delete) {
                new File(zipPath).delete();
            }
        }
    }
}
