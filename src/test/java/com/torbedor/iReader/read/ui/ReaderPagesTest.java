package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.setting.ui.ActivityMySetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Pages the reader opens over the book: its comments, a picture for the background, the settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderPagesTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeOnlineBook();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCommentLinkOfAPageOpensTheCommentsOfItsBook() {
        BookBrowserFragment fragment = reader.open();
        JNIMessageStrs link = new JNIMessageStrs();
        link.str1 = "iReaderComment://chapter";
        fragment.getHandler().obtainMessage(90026, link).sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("Act=bookCommentLists&bid=500&cid="));
    }

    @Test
    public void theCustomBackgroundButtonOpensThePictureList() {
        BookBrowserFragment fragment = reader.open();
        fragment.showCustomBackgroundWindow();
        ReaderFeaturesTest.idle();
        find((View) fragment.mControl.getWindow(900000002), "自定义背景").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityLocalImage.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theNoticePermissionDialogLeadsToTheSettings() {
        BookBrowserFragment fragment = reader.open();
        fragment.showPushPermissionDialog();
        ReaderFeaturesTest.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReaderFeaturesTest.idle();
        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityMySetting.class.getName(), page.getComponent().getClassName());
    }
}
