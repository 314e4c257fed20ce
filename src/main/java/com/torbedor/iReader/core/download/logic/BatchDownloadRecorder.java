package com.torbedor.iReader.core.download.logic;

/**
 * Keeps which chapters of a book of one kind are downloaded (cartoons: ChapterRecordMgr).
 */
public interface BatchDownloadRecorder {
}
