package com.torbedor.iReader.uploadicon;

import static com.torbedor.iReader.setting.ui.FragmentSettingTest.loggedIn;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.onTop;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.tap;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.setting.ui.FragmentSetting;
import com.torbedor.iReader.widget.AvaterRelativeLayout;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.AccountHandlers;

/**
 * The profile page's photo action (opened from the settings): the picked picture is cut to the
 * centre square, scaled to 300x300 and uploaded to the user centre, where it becomes the user's
 * avatar; the page gets the answer and the shelf shows the new avatar.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityUploadIconEditTest {

    /** the view of the type under root (a text view: with the text, when one is given) */
    public static <T extends View> T find(View root, Class<T> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), cls, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void profilePhotoIsCroppedUploadedAndShownOnTheShelf() throws Exception {
        AccountHandlers.User u = loggedIn("S6001", "13800000061");
        try {
            ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
            AvaterRelativeLayout shelfAvatar = find(shelf.getWindow().getDecorView(), AvaterRelativeLayout.class, null);
            onTop(ActivityMySetting.class);
            ActivityMySetting settings = Robolectric.buildActivity(ActivityMySetting.class).setup().get();
            tap((FragmentSetting) settings.getFragmentManager().findFragmentById(R.id.activity_setting), R.string.setting_key_my_info_edit);
            Activity web = Robolectric.buildActivity(ActivityWeb.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            ShadowWebView page = shadowOf(find(web.getWindow().getDecorView(), CustomWebView.class, null));
            String html;
            try (InputStream in = new URL(page.getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), "UTF-8");
            }
            Matcher photo = Pattern.compile("var photo = (\\{.*?\\});").matcher(html);
            assertTrue(html, photo.find());
            ((JavascriptAction) page.getJavascriptInterface("JavascriptAction")).do_command(photo.group(1));

            File f = File.createTempFile("pick", ".png");
            ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            Intent editing = shadowOf(web).getNextStartedActivityForResult().intent;
            ActivityUploadIconEdit edit = Robolectric.buildActivity(ActivityUploadIconEdit.class, editing).setup().get();
            assertEquals(800, edit.mImageView.getImageWidth());
            find(edit.getWindow().getDecorView(), Button.class, edit.getString(R.string.btn_ok)).performClick();
            assertTrue(waitFor(edit::isFinishing));
            assertEquals(300, edit.mClipBitmap.getWidth());
            assertEquals(300, edit.mClipBitmap.getHeight());
            // the account shows the avatar the user centre keeps, which is the uploaded picture
            assertEquals(u.avatar, Account.getInstance().getAvatar());
            try (InputStream in = new URL(u.avatar).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(edit.mIconPath).toPath()), in.readAllBytes());
            }

            shadowOf(web).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            // the page's callback gets the user centre's answer
            assertTrue(waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:onAvatar(")
                    && page.getLastLoadedUrl().contains("\"avatar\"")));
            assertTrue(waitFor(() -> shelfAvatar.avatarImage.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) shelfAvatar.avatarImage.getDrawable()).getBitmap().getWidth() == 300));
        } finally {
            Account.getInstance().logout();
        }
    }
}
