package bean;

/** The reply to a batch download request, as handed to its ResultCallback. */
public class DownloadResult {
}
