package com.torbedor.iReader.task;

import java.util.Date;

/** One reading session not yet reported: book, day, progress and seconds. */
public class ReadTimeRecord {

    public final long date;
    public final String bookId;
    public final String bookName;
    public String readProgress = "0";
    public int readDuration;

    public ReadTimeRecord(Date date, String bookId, String bookName) {
        this.date = date.getTime();
        this.bookId = bookId;
        this.bookName = bookName;
    }

    public void setReadProgress(String readProgress) {
        this.readProgress = readProgress;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }
}
