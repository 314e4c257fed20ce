/*
 * Mutable holder for one chapter's title, start and end positions, and level.
 */
package com.torbedor.iReader.read.Core.Class;

public class ChapterInfo {
    public String title;
    public int startPos, endPos;
    public int level;

    public ChapterInfo() {
    }
}
