/*
 * Drives a camera barcode-scanning screen. The surface callback asks PermissionManager for camera
 * permission and hands it a task that opens the camera through CameraManager, starts a
 * DecodeThread and asks for preview frames to go to that thread's handler. This fragment's own
 * handler keeps the auto-focus requests going while the state is PREVIEW. It marks a decoded
 * Result as SUCCESS and passes it to the subclass's handleResult, and on another message it
 * restarts frame requests. A self-reposting task redraws the viewfinder every 30 ms from the
 * hasSurface and previewing flags. onResume and onPause only restart and halt the preview, while
 * surface destruction and camera errors stop the decode thread and close the driver.
 */
package com.torbedor.iReader.thirdplatform.barcode.fragment;

import android.Manifest;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camera.CameraManager;
import camera.DecodeThread;
import com.google.zxing.Result;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.thirdplatform.barcode.ui.ViewfinderView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.read.school.R;
import model.ScanState;
import permission.PermissionManager;

import java.util.Vector;

public abstract class CaptureBaseFragment<T extends FragmentPresenter> extends BaseFragment<T> {

    /**
     * Passed as-is to every DecodeThread that startPreview creates, together with characterSet.
     * onCreate resets both to null.
     */
    private Vector<com.google.zxing.BarcodeFormat> decodeResults;

    private String characterSet;

    /**
     * Created by startPreview, and its handler receives preview frames. stopPreview asks it to
     * quit and joins it but does not null it, so later null checks still see the old thread.
     */
    private DecodeThread decodeThread = null;

    protected SurfaceView surfaceView;

    protected ViewfinderView viewfinder;

    protected SurfaceHolder surfaceHolder;

    /**
     * PREVIEW while frames and focus are being requested, SUCCESS once a result arrives, DONE
     * after pause or stop. The focus loop in handleMessage continues only in PREVIEW.
     */
    private ScanState scanState;

    /**
     * Reposts itself every 30 ms. Every poster removes it first, so only one chain runs at a time.
     */
    private Runnable refreshTask = new ViewfinderRefreshTask();

    boolean hasSurface = false;

    private Camera.ErrorCallback errorCallback = new CameraErrorCallback();

    protected TextView contentText;

    protected LinearLayout flashLayout;

    protected ImageView flashImage;

    protected TextView switchText;

    protected ViewGroup container;

    /**
     * Desired torch state. It is reset to true on create, start, pause and stop, so each start or
     * resume turns the torch on.
     */
    boolean flashOn = true;

    boolean previewing = false;

    public CaptureBaseFragment() {
    }

    /**
     * Runs on the fragment's handler. It returns true for the four codes handled here and false
     * for any other, leaving them to other handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7001:
                // The focus request passes this handler and 7001 again. Replies with this code
                // keep refocusing only while scanning, and a pause (DONE) or a result (SUCCESS)
                // ends the loop.
                if (scanState == ScanState.PREVIEW) {
                    CameraManager.get().requestAutoFocus(getHandler(), 7001);
                }
                break;
            case 7011:
                updateFlashState(flashOn);
                break;
            case 7003:
                APP.removeMessage(7003);
                // Setting SUCCESS before calling handleResult stops the focus loop at its next
                // reply while the subclass deals with the result.
                scanState = ScanState.SUCCESS;
                handleResult((Result) msg.obj);
                break;
            case 7004:
                // Restarts scanning after a result by requesting another frame for the decode
                // thread. This is skipped if no thread was ever created.
                if (decodeThread != null) {
                    scanState = ScanState.PREVIEW;
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 7005);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewing = false;
        decodeResults = null;
        characterSet = null;
        flashOn = true;
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(APP.getString(R.string.bookshelf_barcode));
        mToolbar.setBackgroundResource(R.color.white);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and returned as the fragment's view. It is kept in container
        // so subclasses can add views to it.
        this.container = (ViewGroup) inflater.inflate(R.layout.barcode_capture_act, null);
        surfaceView = (SurfaceView) this.container.findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // The camera is started from this callback's surfaceChanged, not here.
        surfaceHolder.addCallback(new SurfaceHolderCallback());
        // Required for camera preview surfaces on old Android versions; newer versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        viewfinder = (ViewfinderView) this.container.findViewById(R.id.viewfinder_view);
        flashImage = (ImageView) this.container.findViewById(R.id.ivFlashLight);
        flashLayout = (LinearLayout) this.container.findViewById(R.id.rlFlashLight);
        contentText = (TextView) this.container.findViewById(R.id.tvBarContent);
        switchText = (TextView) this.container.findViewById(R.id.tvSwitch);
        // Kept hidden until updateHint knows the framing rectangle.
        flashLayout.setVisibility(View.INVISIBLE);
        return this.container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, before any surface exists. With no decode
        // thread yet, it only starts preview and torch and skips the frame and focus requests.
        resumePreview();
        try {
            // Clears a pending permission request once camera permission is held. Any failure is
            // only printed.
            if (PermissionManager.hasPendingRequest()) {
                if (PermissionManager.hasPermission(Manifest.permission.CAMERA)) {
                    PermissionManager.clearPendingRequest();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preview and torch but keeps the camera driver and decode thread; only stopPreview
        // releases those.
        pausePreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        tryDismissDialog();
    }

    public abstract void handleResult(Result result);

    /**
     * Places the hint just above the framing rectangle and the flash toggle just below it. The
     * hint's top margin is rect.top minus 20 dp minus the text height of a 15 sp Paint (descent −
     * ascent). For example, top 300 px, 20 dp = 60 px and height 53 px give a margin of 187. With
     * no rectangle both views are hidden, but the click listener is still attached.
     */
    private void updateHint() {
        Rect viewfinderRect = CameraManager.get().getFramingRect();
        if (viewfinderRect != null) {
            int yOffset = Util.dipToPixel2(APP.getAppContext(), 20);
            String hint = APP.getString(R.string.barcode_content_text);

            Paint paint = new Paint();
            paint.setTextSize(Util.spToPixel(getActivity(), 15));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int hintHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            contentText.setText(hint);
            contentText.setVisibility(View.VISIBLE);
            // The cast assumes the parent is a RelativeLayout. Missing params are replaced with
            // new ones.
            RelativeLayout.LayoutParams contentLayout = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
            if (contentLayout == null) {
                contentLayout = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentLayout.topMargin = viewfinderRect.top - yOffset - hintHeight;
            contentText.setLayoutParams(contentLayout);

            flashLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams centerHorizontalLayout = (RelativeLayout.LayoutParams) flashLayout.getLayoutParams();
            if (centerHorizontalLayout == null) {
                centerHorizontalLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            centerHorizontalLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            centerHorizontalLayout.topMargin = viewfinderRect.bottom + yOffset;
            flashLayout.setLayoutParams(centerHorizontalLayout);
        } else {
            contentText.setVisibility(View.INVISIBLE);
            flashLayout.setVisibility(View.INVISIBLE);
        }
        flashLayout.setOnClickListener(new FlashToggleListener());
    }

    /**
     * If opening the camera throws, a toast is shown and the method returns without creating a
     * decode thread or changing flags. On success it starts a fresh DecodeThread, restarts the
     * viewfinder refresh, queues a flash-icon update, starts preview with the torch on, and queues
     * the first frame and focus requests.
     */
    private void startPreview(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Throwable e) {
            APP.showToast(APP.getString(R.string.barcode_camera_error));
            return;
        }
        BEvent.event("sd0501");
        flashOn = true;
        previewing = true;
        decodeThread = new DecodeThread(decodeResults, characterSet);
        decodeThread.start();
        if (getHandler() != null) {
            // Removing before posting stops repeated starts from stacking several 30 ms refresh
            // chains.
            getHandler().removeCallbacks(refreshTask);
            getHandler().post(refreshTask);
            getHandler().removeMessages(7011);
            getHandler().sendEmptyMessage(7011);
        }
        CameraManager.get().startPreview();
        setTorch(flashOn);
        if (decodeThread != null) {
            scanState = ScanState.PREVIEW;
            // Camera errors go to CameraErrorCallback, which tears everything down and starts
            // again.
            CameraManager.get().setErrorCallback(errorCallback);
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    7005);
            CameraManager.get().requestAutoFocus(getHandler(),
                    7001);
        }
    }

    /**
     * Unlike startPreview, this neither opens the camera nor creates a thread; it reuses the
     * existing decode thread if there is one. It is public so subclasses can resume scanning after
     * a result.
     */
    public void resumePreview() {
        previewing = true;
        if (getHandler() != null) {
            getHandler().removeCallbacks(refreshTask);
            getHandler().post(refreshTask);
            getHandler().removeMessages(7011);
            getHandler().sendEmptyMessage(7011);
        }
        CameraManager.get().startPreview();
        setTorch(flashOn);
        scanState = ScanState.PREVIEW;
        if (decodeThread != null) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    7005);
            CameraManager.get().requestAutoFocus(getHandler(),
                    7001);
        }
    }

    /**
     * Setting DONE ends the focus loop. Queued result and restart messages are dropped so nothing
     * decoded before the pause is handled afterwards. The torch goes off while flashOn stays true,
     * and the queued icon update therefore shows the on state.
     */
    public void pausePreview() {
        try {
            scanState = ScanState.DONE;
            flashOn = true;
            previewing = false;
            if (getHandler() != null) {
                getHandler().sendEmptyMessage(7011);
                getHandler().removeMessages(7003);
                getHandler().removeMessages(7004);
                getHandler().sendEmptyMessage(7011);
            }
            setTorch(false);
            CameraManager.get().stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full teardown, used on surface destruction, on camera error and before a restart. Preview
     * stops first. Then the decode thread is sent 7006 and joined, so it has exited before pending
     * messages are removed and the driver is closed. Every failure is logged rather than thrown.
     */
    private void stopPreview() {
        try {
            scanState = ScanState.DONE;
            flashOn = true;
            previewing = false;
            setTorch(flashOn);
            CameraManager.get().stopPreview();
            if (decodeThread != null) {
                try {
                    Message.obtain(decodeThread.getHandler(),
                            7006).sendToTarget();
                    decodeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getHandler() != null) {
                getHandler().removeMessages(7003);
                getHandler().removeMessages(7004);
                getHandler().removeCallbacks(refreshTask);
                getHandler().removeMessages(7011);
            }
            CameraManager.get().closeDriver();
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    /**
     * Flash exceptions are printed and swallowed, so torch trouble never interrupts starting or
     * stopping the preview.
     */
    private void setTorch(boolean state) {
        try {
            if (state) {
                CameraManager.get().openFlashLight();
            } else {
                CameraManager.get().closeFlashLight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the icon and label; the torch itself is switched by setTorch. It is reached
     * through message 7011 and the toggle listener.
     */
    final void updateFlashState(boolean state) {
        try {
            if (state) {
                flashImage.setImageResource(R.drawable.barcode_light_on);
                switchText.setText(APP.getString(R.string.open));
                switchText.setTextColor(getResources().getColor(
                        R.color.barcode_light_off_color));
            } else {
                flashImage.setImageResource(R.drawable.barcode_light_off);
                switchText.setText(APP.getString(R.string.close));
                switchText.setTextColor(getResources().getColor(
                        R.color.barcode_light_off_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the surface and preview flags to the viewfinder and reschedules itself while a
     * handler exists. stopPreview removes it.
     */
    private class ViewfinderRefreshTask implements Runnable {
        @Override
        public void run() {
            viewfinder.setScanning(hasSurface, previewing);
            if (getHandler() != null) {
                getHandler().postDelayed(this, 30L);
            }
        }
    }

    /**
     * Recovers by a full stop followed by a reopen on the stored surfaceHolder.
     */
    private class CameraErrorCallback implements Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera) {
            stopPreview();
            startPreview(surfaceHolder);
        }
    }

    /**
     * Flips flashOn and keeps the icon and torch in step. The next start, pause or stop resets it
     * to true.
     */
    private class FlashToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            flashOn = !flashOn;
            updateFlashState(flashOn);
            setTorch(flashOn);
        }
    }

    /**
     * Android calls surfaceChanged with the surface size after creation and again on each change.
     * Every such call makes a new permission request carrying a start task.
     */
    private class SurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            hasSurface = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            hasSurface = true;
            // StartPreviewTask is the task given for starting the camera. The two other tasks
            // clear the pending request and close the screen.
            PermissionManager
                    .requestPermission("5", Manifest.permission.CAMERA,
                            APP.getString(R.string.zz_tip_msg_permission_request_camera),
                            new StartPreviewTask(holder), null,
                            new PermissionGrantedTask(), new PermissionDeniedTask());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared before teardown so the viewfinder stops drawing as scanning.
            hasSurface = false;
            stopPreview();
        }
    }

    /**
     * If an earlier start left a decode thread, everything is stopped first, so the old thread and
     * camera are released before opening again.
     */
    private class StartPreviewTask implements Runnable {

        SurfaceHolder holder;

        StartPreviewTask(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            if (decodeThread != null) {
                stopPreview();
            }
            startPreview(holder);
        }
    }

    /**
     * Opens this app's system settings page, clears the pending request, then closes the screen.
     */
    private class PermissionGrantedTask implements Runnable {

        @Override
        public void run() {
            PermissionManager.openAppSettings(APP.getCurrActivity(), APP.getPackageName());
            PermissionManager.clearPendingRequest();
            finish();
        }
    }

    /**
     * Clears the pending request and closes the screen without opening settings.
     */
    private class PermissionDeniedTask implements Runnable {

        @Override
        public void run() {
            PermissionManager.clearPendingRequest();
            finish();
        }
    }
}
