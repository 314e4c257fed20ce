/*
 * Reader that decodes a byte stream with a decoder set to replace malformed or unmappable bytes
 * instead of throwing. The InputStreamReader that does the work is created on the first read.
 * close closes the byte stream, so any later read throws an IOException.
 */
package app.wifi.upload;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetInputStreamReader extends Reader {

    private InputStream inputStream;

    private CharsetDecoder decoder;

    private InputStreamReader delegate;

    public CharsetInputStreamReader(InputStream inputStream) {
        this(inputStream, Charset.defaultCharset());
    }

    public CharsetInputStreamReader(InputStream inputStream, Charset charset) {
        // Using the stream as the lock object makes read and close synchronize on it.
        super(inputStream);
        this.inputStream = inputStream;
        decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    @Override
    public void close() throws IOException {
        synchronized (lock) {
            if (decoder != null)
                decoder.reset();
            decoder = null;
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

        }
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        synchronized (lock) {
            if (inputStream == null)
                throw new IOException("Stream closed");
            // Built lazily, after the closed check, with the configured replacing decoder.
            if (delegate == null)
                delegate = new InputStreamReader(inputStream, decoder);
            return delegate.read(buffer, offset, length);
        }
    }
}
