package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.thirdplatform.barcode.ui.CameraAutoFocusCallback;
import com.torbedor.iReader.thirdplatform.barcode.ui.PreviewFrameCallback;

import java.io.IOException;

/**
 * The back camera for scanning: preview on a surface, one preview frame per request to a handler,
 * auto focus, torch, and the square on screen where the code is aimed.
 */
public class CameraManager {

    private static CameraManager sInstance;

    private Camera camera;
    private boolean previewing;
    private Point cameraResolution;
    private Rect framingRect;
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback(false);
    private final CameraAutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback();

    public static synchronized CameraManager get() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    public static CameraManager getInstance() {
        return get();
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = size == null ? new Point(0, 0) : new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what (arg1, arg2: size, obj: NV21 data).
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            camera.setPreviewCallback(previewCallback);
        }
    }

    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, what);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void setErrorCallback(Camera.ErrorCallback callback) {
        if (camera != null) {
            camera.setErrorCallback(callback);
        }
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * A centred square of 5/8 of the screen's shorter side.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Context context = APP.getAppContext();
            if (context == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public synchronized void openFlashLight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void closeFlashLight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
