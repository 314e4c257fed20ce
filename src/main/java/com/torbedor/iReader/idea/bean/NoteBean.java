package com.torbedor.iReader.idea.bean;

/** A note on a passage; type 1 is public, 2 only for oneself. */
public class NoteBean extends HighLightBean {
    public int type;

    @Override
    public boolean isPrivate() {
        return type != 1;
    }
}
