package protocol;

import com.torbedor.nocket.model.NocketConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes frame body fields in the form MessageReader reads.
 */
public class MessageWriter {

    private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();
    private final DataOutputStream mOut = new DataOutputStream(mBytes);

    public void writeLong(long v) {
        try {
            mOut.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeByte(byte v) {
        try {
            mOut.writeByte(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeBoolean(boolean v) {
        writeByte((byte) (v ? 1 : 0));
    }

    public void writeBytes(byte[] data) {
        try {
            mOut.writeInt(data.length);
            mOut.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeString(String s) {
        writeBytes((s == null ? "" : s).getBytes(NocketConstants.CHARSET));
    }

    public byte[] toByteArray() {
        return mBytes.toByteArray();
    }
}
