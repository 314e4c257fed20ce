package com.torbedor.iReader.voice.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A relation is by chapter by its relation type, whatever kind of chapter its book has. */
public class RelationTest {

    @Test
    public void byChapterFollowsTheRelationType() {
        Relation byChapter = new Relation();
        byChapter.relationType = Relation.RELATION_BY_CHAPTEER;
        byChapter.relationBookType = 0;
        Relation byBook = new Relation();
        byBook.relationType = Relation.RELATION_BY_BOOK;
        byBook.relationBookType = 1;
        assertTrue(byChapter.isRelationByChapter());
        assertFalse(byBook.isRelationByChapter());
    }
}
