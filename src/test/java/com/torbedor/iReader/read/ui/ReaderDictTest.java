package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.torbedor.iReader.fileDownload.UI.ActivityPluginMain;

import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A word selected on the page is looked up: the dictionary page opens for it. The dictionary plugin
 * is installed from its prompt: the plugin screen downloads it from the server and installs it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderDictTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    private static void select(BookBrowserFragment fragment) {
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        assertTrue(selected);
        ReaderFeaturesTest.idle();
    }

    @Test
    public void theDictionaryButtonOfASelectedWordOpensItsDictionaryPage() {
        BookBrowserFragment fragment = reader.open();
        select(fragment);
        String word = fragment.layoutCore.getHighlightContent(-1, 0);
        assertTrue(word.length() > 0);
        WindowReadHighlight window = (WindowReadHighlight) fragment.mControl.getWindow(900000003);
        window.findViewWithTag(WindowReadHighlight.DICT_YD_FLAG).performClick();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityDictOnline.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("word=" + Uri.encode(word)));
    }

    @Test
    public void installingTheDictionaryFromItsPromptDownloadsAndInstallsThePlugin() throws Exception {
        BookBrowserFragment fragment = reader.open();
        select(fragment);
        fragment.mControl.getWindow(900000003).findViewById(R.id.tex_read_highlight_dict_layout).performClick();
        ReaderFeaturesTest.idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReaderFeaturesTest.idle();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        ActivityPluginMain screen = Robolectric.buildActivity(ActivityPluginMain.class, started).setup().get();
        ListView rows = (ListView) screen.findViewById(android.R.id.list);
        ReaderFeaturesTest.until(() -> String.valueOf(rows.getAdapter().getItem(0)).endsWith("已安装"));
        assertEquals("plugin_dict2  已安装", rows.getAdapter().getItem(0));

        fragment.mControl.dissmiss(900000003);
        select(fragment);
        assertEquals(WindowReadHighlight.DICT_STATUS_INSTALLED, WindowReadHighlight.mInstallDictStatus);
    }
}
