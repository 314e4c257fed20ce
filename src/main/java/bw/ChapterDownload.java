package bw;

public class ChapterDownload {
}
