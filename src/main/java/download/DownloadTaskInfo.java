package download;

public class DownloadTaskInfo {
}
