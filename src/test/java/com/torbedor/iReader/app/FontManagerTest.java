package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Fonts: the font folder is scanned by the family name inside each file; an own font package
 * (.ftf.ttf) of an old revision becomes a user font (renamed to .ftf), a small one of a newer
 * revision is deleted, any other font is a normal font; the system default is always offered.
 */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    /** a TrueType file with just a head table (revision) and a name table (family name) */
    static byte[] font(String family, int revision) throws Exception {
        byte[] name = family.getBytes("UTF-16BE");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0x00010000);
        out.writeShort(2);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeBytes("head");
        out.writeInt(0);
        out.writeInt(44);
        out.writeInt(8);
        out.writeBytes("name");
        out.writeInt(0);
        out.writeInt(52);
        out.writeInt(18 + name.length);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(revision);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(18);
        out.writeShort(3);
        out.writeShort(1);
        out.writeShort(0x409);
        out.writeShort(1);
        out.writeShort(name.length);
        out.writeShort(0);
        out.write(name);
        return bytes.toByteArray();
    }

    static File write(File dir, String fileName, byte[] data) throws Exception {
        File f = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void fontFolderIsSortedIntoNormalAndUserFonts() throws Exception {
        File dir = new File(PATH.getFontDir());
        dir.mkdirs();
        File song = write(dir, "Song.ttf", font("宋体", 7000));
        File kai = write(dir, "Kai.ftf.ttf", font("楷体", 100));
        File old = write(dir, "Old.ftf.ttf", font("旧体", 9000));

        FontManager fonts = FontManager.getInstance();
        fonts.loadFonts();
        assertEquals(song.getPath(), fonts.copyFontMap(FontManager.TYPE_NORMAL).get("宋体"));
        assertEquals(new File(dir, "Kai.ftf").getPath(), fonts.copyFontMap(FontManager.TYPE_USER).get("楷体"));
        assertTrue(new File(dir, "Kai.ftf").isFile());
        assertFalse(kai.exists());
        assertFalse(old.exists());
        assertFalse(fonts.hasFont("旧体"));
        assertTrue(fonts.hasFont("系统默认"));
        assertNull(fonts.getTypefaceOrDefault("系统默认"));
    }

    @Test
    public void aUserFontKeepsItsNameWhenOnlyTheTtfSuffixIsDropped() throws Exception {
        File dir = new File(PATH.getFontDir());
        dir.mkdirs();
        write(dir, "Heittf.ftf.ttf", font("黑体", 100));

        FontManager fonts = FontManager.getInstance();
        fonts.loadFonts();
        assertEquals(new File(dir, "Heittf.ftf").getPath(), fonts.copyFontMap(FontManager.TYPE_USER).get("黑体"));
    }
}
