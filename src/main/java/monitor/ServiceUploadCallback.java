package monitor;

public interface ServiceUploadCallback {
}
