/*
 * Uploads a file as a multipart/form-data POST through HttpTask. prepareUpload must run first: it
 * stores the path, URL, field name and delete flag, reads the file size, and creates the client
 * with a FileUploadListener. Each uploadNextChunk builds a body of header, file bytes and closing
 * boundary, then posts it. If the body cannot be built, nothing is sent. chunkTotal is the read
 * counter that moves the file offset forward.
 */
package app.cloud.transfer;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpTask;

import java.io.UnsupportedEncodingException;

public class FileUploader {
    private static final String BOUNDARY = "---------------------------7dc3342271896";
    private static final String BOUNDARY_END = "\r\n-----------------------------7dc3342271896--\r\n";
    /**
     * Bytes per middle chunk, and also the step used for the read offset.
     */
    private static final int CHUNK_SIZE = 1024;

    boolean deleteOnFail;
    UploadListener listener;
    String filePath;
    /**
     * chunkIndex and chunkTotal are package-visible so that FileUploadListener can read them.
     */
    int chunkIndex;
    int chunkTotal;

    private int fileSize;
    private int lastChunkSize;
    private String fieldName;
    private byte[] body;
    private String uploadUrl;
    private HttpTask client;

    public FileUploader() { }

    public void prepareUpload(String path, String url, String field, boolean delete) {
        uploadUrl = url;
        filePath = path;
        fieldName = field;
        deleteOnFail = delete;

        // The size is read once here, and an index-0 body takes its length from it.
        fileSize = (int) FILE.getSize(filePath);
        client = new HttpTask();
        client.setOnHttpEventListener(new FileUploadListener(this));
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void uploadNextChunk() {
        String url = "";
        url += URL.appendURLParam(uploadUrl);

        buildChunkBody();

        // A failed encoding or read leaves body null, so nothing is posted.
        if (body == null) return;

        client.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        client.postData(url, body);
    }

    public void cancel() {
        client.cancel();
    }

    /**
     * 格式:
     * --BOUNDARY
     * Content-Disposition: form-data; name="..."; filename="..."
     * Content-Type: application/octet-stream
     * BINARY_DATA
     * BOUNDARY_END
     */
    private void buildChunkBody() {
        // Reset first, so that every early return below leaves body null.
        body = null;

        StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; " +
                "filename=\"" + resolveFileName() + "\"").append("\r\n");
        sb.append("Content-Type: application/octet-stream").append("\r\n");
        sb.append("\r\n");

        byte[] headerBytes;
        try {
            headerBytes = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            LOG.E("Upload", "Encoding error 1");
            return;
        }

        int chunkSize;
        // Index 0 sends the whole file, index chunkTotal+1 sends lastChunkSize bytes, and any
        // other index sends CHUNK_SIZE. For example, index 0 with a 3000-byte file carries all
        // 3000 bytes.
        if (chunkIndex == 0) {
            chunkSize = fileSize;
        } else if (chunkIndex == chunkTotal + 1) {
            chunkSize = lastChunkSize;
        } else {
            chunkSize = CHUNK_SIZE;
        }
        // BOUNDARY_END.length() counts characters, which equals its UTF-8 byte count because the
        // string is ASCII.
        int bodyLength = headerBytes.length + chunkSize + BOUNDARY_END.length();
        body = new byte[bodyLength];

        // Header
        System.arraycopy(headerBytes, 0, body, 0, headerBytes.length);
        int toAddIndex = headerBytes.length;

        // Content
        boolean result = FILE.readData(filePath, chunkTotal * CHUNK_SIZE, chunkSize, body, toAddIndex);
        // The read started at chunkTotal * CHUNK_SIZE, so chunkTotal 2 reads from byte 2048; a
        // failed read drops the body.
        if (!result) {
            body = null;
            return;
        }
        toAddIndex += chunkSize;
        // Counting this read moves the next chunk's offset forward by CHUNK_SIZE.
        chunkTotal += 1;

        // End
        byte[] suffixBytes;
        try {
            suffixBytes = BOUNDARY_END.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = null;
            LOG.E("Upload", "Encoding error 2");
            return;
        }
        System.arraycopy(suffixBytes, 0, body, toAddIndex, suffixBytes.length);
    }

    private String resolveFileName() {
        String out = FILE.getName(filePath);
        String ext = FILE.getExt(filePath);
        // When StringUtil.needJpgExt accepts the extension, ".jpg" is appended to the name from
        // FILE.getName.
        if (StringUtil.needJpgExt(ext)) {
            out += ".jpg";
        }

        return out;
    }
}
