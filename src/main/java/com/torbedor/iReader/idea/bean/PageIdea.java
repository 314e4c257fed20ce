package com.torbedor.iReader.idea.bean;

/** An idea written on a whole page rather than on a selected passage. */
public class PageIdea extends Idea {
    /** Where the page ends within its chapter, 0..1. */
    public float percent;
    /** 1: public, 2: only for oneself. */
    public int noteType;

    @Override
    public boolean isPrivate() {
        return noteType != 1;
    }

    @Override
    public boolean isPercent() {
        return true;
    }
}
