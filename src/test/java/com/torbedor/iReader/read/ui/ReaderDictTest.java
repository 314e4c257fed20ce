package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.reflect.JNIHandler;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A word selected on the page is looked up: the dictionary page opens for it. The dictionary plugin
 * is installed from its prompt: the plugin screen downloads it from the server and installs it; then
 * a selected word is looked up in the plugin's word list: its meanings, or 暂无释义。 for an unknown word.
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

    /** the dictionary plugin is installed from its prompt, as a user does: 安装, then the plugin screen */
    private static void install(BookBrowserFragment fragment) throws Exception {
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
    }

    @Test
    public void installingTheDictionaryFromItsPromptDownloadsAndInstallsThePlugin() throws Exception {
        BookBrowserFragment fragment = reader.open();
        install(fragment);
        select(fragment);
        assertEquals(WindowReadHighlight.DICT_STATUS_INSTALLED, WindowReadHighlight.mInstallDictStatus);
    }

    /** the word is selected with a long press, as a user does; the texts of the dictionary's rows */
    private static String lookUp(BookBrowserFragment fragment, String word) {
        fragment.mControl.dissmiss(900000003);
        for (int y = 0; y < 600; y += 4) {
            for (int x = 0; x < 720; x += 4) {
                if (fragment.layoutCore.onLongPress(x, y) && word.equals(fragment.layoutCore.getHighlightContent(-1, 0))) {
                    // the window opens for this press only, not for the ones that missed the word
                    JNIHandler.mBookBrowserHandler.removeMessages(core.MSG_SELECTION);
                    fragment.layoutCore.onLongPress(x, y);
                    ReaderFeaturesTest.idle();
                    ViewGroup rows = (ViewGroup) fragment.mControl.getWindow(900000003).findViewById(R.id.layout_dict);
                    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the meaning is shown a moment later
                    StringBuilder texts = new StringBuilder();
                    for (int i = 0; i < rows.getChildCount(); i++) {
                        TextView pron = (TextView) rows.getChildAt(i).findViewById(R.id.dict_pron);
                        texts.append(pron.getVisibility() == View.VISIBLE ? pron.getText() + "|" : "")
                                .append(((TextView) rows.getChildAt(i).findViewById(R.id.dict_content)).getText());
                    }
                    return texts.toString();
                }
            }
        }
        throw new AssertionError(word + " is not on the page");
    }

    @Test
    public void theInstalledDictionaryShowsAKnownWordsMeaningsAndTellsOfAnUnknownOne() throws Exception {
        BookBrowserFragment fragment = reader.open();
        install(fragment);
        assertEquals("UK：[reɪn] US：[reɪn]|n.\n雨；雨水\nv.\n下雨", lookUp(fragment, "rain"));
        assertEquals("暂无释义。", lookUp(fragment, "fell"));
    }
}
