package com.torbedor.iReader.idea.bean;

/**
 * A remark on a highlight that can be shared as an idea: where it stands and who may see it.
 */
public class IdeaBean extends HighLightBean {
    public long highLightId;
    public int ideaId;
    public long noteId;
    public int chapterIndex;
    public long paragraphId;
    public int srcOffset;
    /** 1: public, 2: only for oneself. */
    public int privacy;
    public int privateType;
    /** 1: synchronised, 2: waiting for synchronisation. */
    public int level;
    public int type;

    @Override
    public boolean isPrivate() {
        return privacy != 1;
    }
}
