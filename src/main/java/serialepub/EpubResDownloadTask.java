package serialepub;

public class EpubResDownloadTask {
}
