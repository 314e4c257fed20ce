package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbedor.iReader.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * The picked picture is cut to the centre square, scaled to 300x300 and uploaded to the address the
 * caller gave; uploaded to the user centre, it becomes the user's avatar.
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
    public void pictureIsCroppedTo300AndBecomesTheAvatar() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("S6001", "pw6001", "13800000061");
        u.token = "tok6001";
        Account.getInstance().updateAccount(u.kUsr, u.token, "", u.name, "1", u.nick, "", u.phone);
        File f = File.createTempFile("pick", ".png");
        ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        UploadIconHelper.uploadUrl = base + "/k12user/out/info/uploadAvatar";
        UploadIconHelper.needCrop = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUploadIconEdit.class);
        intent.putExtra("Album", Uri.fromFile(f));
        ActivityUploadIconEdit activity = Robolectric.buildActivity(ActivityUploadIconEdit.class, intent).setup().get();
        assertEquals(800, activity.mImageView.getImageWidth());

        Button ok = button(activity.getWindow().getDecorView(), activity.getString(com.torbedor.read.school.R.string.btn_ok));
        assertNotNull(ok);
        ok.performClick();
        try {
            long end = System.currentTimeMillis() + 10000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(300, activity.mClipBitmap.getWidth());
            assertEquals(300, activity.mClipBitmap.getHeight());
            // the account shows the avatar the user centre keeps, which is the uploaded picture
            assertFalse(u.avatar.isEmpty());
            assertEquals(u.avatar, Account.getInstance().getAvatar());
            try (InputStream in = new URL(u.avatar).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(activity.mIconPath).toPath()), in.readAllBytes());
            }
        } finally {
            Account.getInstance().logout();
        }
    }
}
