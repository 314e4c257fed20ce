package camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torbedor.iReader.app.APP;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes preview frames off the UI thread: message 7005 (arg1, arg2: frame size, obj: NV21
 * data) is decoded; a code found goes to the screen as 7003 (obj: the Result), none as 7004 (ask
 * for the next frame); 7006 ends the thread.
 */
public class DecodeThread extends Thread {

    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(Vector<BarcodeFormat> formats, String characterSet) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        setName("DecodeThread");
    }

    public synchronized Handler getHandler() {
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 7005) {
                        decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    } else if (msg.what == 7006) {
                        Looper.myLooper().quit();
                    }
                    return true;
                }
            });
            notifyAll();
        }
        Looper.loop();
    }

    void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            result = null;
        } finally {
            reader.reset();
        }
        if (result != null) {
            APP.sendMessage(7003, result);
        } else {
            APP.sendEmptyMessage(7004);
        }
    }
}
