package com.torbedor.iReader.read.Config;

/** A reading style: line and paragraph spacing, as fractions of the font size. */
public class ReadStyleConfig {
    public static final float lineSpacingDefault = 0.3f;
    public static final float paragraphSpacingDefault = 0.5f;

    public float lineDistance;
    public float paragraphDistance;

    ReadStyleConfig(float line, float paragraph) {
        lineDistance = line;
        paragraphDistance = paragraph;
    }

    /** "style_1" (tight), "style_2" (default), "style_3" (loose); the user's style reads the reading config. */
    public static ReadStyleConfig fromName(String name) {
        if ("style_1".equals(name)) {
            return new ReadStyleConfig(0.15f, 0.3f);
        }
        if ("style_3".equals(name)) {
            return new ReadStyleConfig(0.6f, 0.9f);
        }
        if ("theme_user".equals(name)) {
            Config_Read read = ConfigMgr.getInstance().getReadConfig();
            return new ReadStyleConfig(read.mRead_Style.lineSpace, read.mRead_Style.sectSpace);
        }
        return new ReadStyleConfig(lineSpacingDefault, paragraphSpacingDefault);
    }
}
