package protocol;

import com.torbedor.nocket.model.NocketConstants;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the fields of one frame body: big-endian numbers, strings and byte arrays led by an int
 * length.
 */
public class MessageReader {

    private final DataInputStream mIn;

    public MessageReader(byte[] body) {
        mIn = new DataInputStream(new ByteArrayInputStream(body));
    }

    public long readLong() {
        try {
            return mIn.readLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte readByte() {
        try {
            return mIn.readByte();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public byte[] readBytes() {
        try {
            byte[] data = new byte[mIn.readInt()];
            mIn.readFully(data);
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String readString() {
        return new String(readBytes(), NocketConstants.CHARSET);
    }
}
