package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * The picked picture is cut to the centre square, scaled to 300x300 and uploaded to the address the
 * caller gave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
        byte[] sent = CloudHandlers.files().values().iterator().next();
        java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(sent));
        assertNotNull(img);
        assertEquals(300, img.getWidth());
        assertEquals(300, img.getHeight());
        assertTrue(new File(activity.mIconPath).exists());
    }
}
