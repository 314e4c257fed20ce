package download;

public class ChapterDownloader {
}
