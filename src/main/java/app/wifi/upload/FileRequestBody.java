/*
 * Upload body that streams a file in reads of up to 10240 bytes and reports progress to the client
 * while writing. The length comes from the file itself, and progress is written into the item
 * before notifyProgress posts it to the main thread.
 */
package app.wifi.upload;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class FileRequestBody extends RequestBody {

    final File file;
    final WifiTransferClient client;
    final FileIndexItem item;

    FileRequestBody(WifiTransferClient client, File file, FileIndexItem item) {
        this.client = client;
        this.file = file;
        this.item = item;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long writtenBytes = contentLength();
            // 每写入12块上报一次进度
            for (long readBytes, i=0; (readBytes = source.read(buffer, 10240L)) != -1; i++) {
                bufferedSink.write(buffer, readBytes);
                writtenBytes -= readBytes;
                // i runs from 0 to 11. At 11 it is set to -1, and the loop increment brings it
                // back to 0.
                if (i > 10) {
                    i = -1;
                    item.totalBytes = contentLength();
                    item.sentBytes = item.totalBytes - writtenBytes;
                    // Example: after 122880 of 1000000 bytes, 122880 * 100 / 1000000 gives 12. An
                    // empty file never reaches this division, because its first read returns -1.
                    int progress = (int)(item.sentBytes*100/item.totalBytes);
                    client.notifyProgress(item, progress);
                }

            }
        } catch (IOException e) {
            // Errors are logged and rethrown.
            e.printStackTrace();
            throw e;
        }
    }
}
