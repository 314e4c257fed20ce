package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import javax.imageio.ImageIO;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * The picked picture is cut to the centre square, scaled to 300x300 and uploaded to the address the
 * caller gave.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityUploadIconEditTest {

    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void pictureIsCroppedTo300AndUploaded() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        File f = File.createTempFile("pick", ".png");
        ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        UploadIconHelper.uploadUrl = base + "/cloud/upload";
        UploadIconHelper.needCrop = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUploadIconEdit.class);
        intent.putExtra("Album", Uri.fromFile(f));
        ActivityUploadIconEdit activity = Robolectric.buildActivity(ActivityUploadIconEdit.class, intent).setup().get();
        assertEquals(800, activity.mImageView.getImageWidth());

        Button ok = button(activity.getWindow().getDecorView(), activity.getString(com.torbedor.read.school.R.string.btn_ok));
        assertNotNull(ok);
        ok.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (CloudHandlers.files().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, CloudHandlers.files().size());
        assertTrue(CloudHandlers.files().values().iterator().next().length > 0);
        assertEquals(300, activity.mClipBitmap.getWidth());
        assertEquals(300, activity.mClipBitmap.getHeight());
        assertTrue(new File(activity.mIconPath).exists());
    }
}
