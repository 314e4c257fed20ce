package com.torbedor.iReader.read.Font;

import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/** Reads the family name of a TrueType/OpenType font file from its "name" table. */
public class FontParser {
    private String mPath;
    private long mVersion;

    /** The font's family name (name id 1), or null when the file has none. */
    public String parse(String path) throws java.io.IOException {
        mPath = path;
        mVersion = 0;
        RandomAccessFile f = new RandomAccessFile(path, "r");
        try {
            f.seek(4);
            int numTables = f.readUnsignedShort();
            for (int i = 0; i < numTables; i++) {
                f.seek(12 + i * 16);
                byte[] tag = new byte[4];
                f.readFully(tag);
                f.readInt();
                long offset = f.readInt() & 0xffffffffL;
                if ("head".equals(new String(tag, "US-ASCII"))) {
                    long back = f.getFilePointer();
                    f.seek(offset + 4);
                    mVersion = f.readUnsignedShort();
                    f.seek(back);
                }
                if (!"name".equals(new String(tag, "US-ASCII"))) {
                    continue;
                }
                f.seek(offset + 2);
                int count = f.readUnsignedShort();
                long strings = offset + f.readUnsignedShort();
                String fallback = null;
                for (int r = 0; r < count; r++) {
                    f.seek(offset + 6 + r * 12);
                    int platform = f.readUnsignedShort();
                    f.readUnsignedShort();
                    f.readUnsignedShort();
                    int nameId = f.readUnsignedShort();
                    int length = f.readUnsignedShort();
                    int strOffset = f.readUnsignedShort();
                    if (nameId != 1) {
                        continue;
                    }
                    byte[] data = new byte[length];
                    f.seek(strings + strOffset);
                    f.readFully(data);
                    if (platform == 3 || platform == 0) {
                        return new String(data, Charset.forName("UTF-16BE"));
                    }
                    fallback = new String(data, Charset.forName("ISO-8859-1"));
                }
                return fallback;
            }
            return null;
        } finally {
            f.close();
        }
    }

    /** The revision (integer part of the head table's fontRevision) of the font parsed last. */
    public long getVersion() {
        return mVersion;
    }

    /** The font parsed last is one of the app's own font packages (".ftf"). */
    public boolean isShellFont() {
        return mPath != null && (mPath.endsWith(".ftf") || mPath.endsWith(".ftf.ttf"));
    }

    public String parseName(String path) {
        try {
            return parse(path);
        } catch (Exception e) {
            return null;
        }
    }
}
