/*
 * Carries the user name and the upload-all flag onto the background executor and passes them to
 * LocalDurationUploader.doUpload.
 */
package com.torbedor.iReader.duration;

final class UploadTask implements Runnable {
    final String userId;
    final boolean uploadAll;

    UploadTask(String userId, boolean uploadAll) {
        this.userId = userId;
        this.uploadAll = uploadAll;
    }

    @Override
    public void run() {
        LocalDurationUploader.doUpload(userId, uploadAll);
    }
}
