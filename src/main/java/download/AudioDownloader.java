package download;

public class AudioDownloader {
}
