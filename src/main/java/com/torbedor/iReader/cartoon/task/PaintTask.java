package com.torbedor.iReader.cartoon.task;

/**
 * One chapter ("paint") of a cartoon to fetch: where its head (.zyh) and its file (.epub) go.
 */
public class PaintTask {
    public String bookId;
    public int paintId;
    public int priority;
    public String paintPath;
    public int kind;
    public String headPath;
    public String taskKey;

    public PaintTask(String bookId, int paintId, int priority, String paintPath, int kind, String headPath) {
        this.bookId = bookId;
        this.paintId = paintId;
        this.priority = priority;
        this.paintPath = paintPath;
        this.kind = kind;
        this.headPath = headPath;
        this.taskKey = bookId + "_" + paintId;
    }
}
