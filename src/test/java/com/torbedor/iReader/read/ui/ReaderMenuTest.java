package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowReadBrightNew;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.ui.window.WindowReadSetting;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A tap in the middle of the page opens the reader menu; its night, settings (and its font list) and catalog items work. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderMenuTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The menu's item view of the given id. */
    private static View item(View v, int id) {
        if (v.getTag() instanceof MenuItem && ((MenuItem) v.getTag()).mId == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = item(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ReadMenu_Bar tapMiddle(BookBrowserFragment fragment) {
        fragment.layoutCore.onSingleTap(360, 640);
        wait(300);
        return (ReadMenu_Bar) fragment.mControl.getWindow(900000000);
    }

    @Test
    public void aTapInTheMiddleOpensTheMenuWhoseItemsWork() {
        BookBrowserFragment fragment = reader.open();
        boolean night = ConfigMgr.getInstance().getReadConfig().isNightMode();
        // the first tap also closes the first-read guide
        ReadMenu_Bar menu = tapMiddle(fragment);
        item(menu, 14).performClick();
        wait(300);
        assertTrue(night != ConfigMgr.getInstance().getReadConfig().isNightMode());

        item(menu, 1).performClick();
        wait(300);
        assertTrue(fragment.mControl.getWindow(900000001) instanceof WindowReadSetting);
        // 字体 lists the installed fonts; the one tapped is applied on return
        fragment.mControl.getWindow(900000001).findViewById(R.id.goto_font_textview).performClick();
        wait(300);
        ShadowActivity.IntentForResult request = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        ActivityAllFont fonts = Robolectric.buildActivity(ActivityAllFont.class, request.intent).setup().get();
        ListView list = (ListView) fonts.findViewById(android.R.id.list);
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(null, last, last);
        assertTrue(fonts.isFinishing());
        shadowOf(fragment.getActivity()).receiveResult(request.intent, shadowOf(fonts).getResultCode(), null);
        assertEquals(list.getAdapter().getItem(last), ReflectionHelpers.getField(fragment.layoutCore, "mFontFamily"));

        menu = tapMiddle(fragment);
        item(menu, 5).performClick();
        wait(300);
        assertFalse(fragment.mControl.isShowing(900000000));
        assertTrue(((ViewGroup) fragment.mControl.getWindow(900000001)).getChildAt(0) instanceof Catalog);
    }

    @Test
    public void theMenuOffersBrightnessSearchAndLandscape() {
        BookBrowserFragment fragment = reader.open();
        item(tapMiddle(fragment), 3).performClick();
        wait(300);
        assertTrue(fragment.mControl.getWindow(900000001) instanceof WindowReadBrightNew);
        fragment.mControl.dissmiss(900000001);

        item(tapMiddle(fragment), 6).performClick();
        wait(300);
        assertTrue(fragment.mControl.getWindow(800000000) instanceof WindowReadSearch);
        fragment.mControl.dissmiss(800000000);

        item(tapMiddle(fragment), 9).performClick();
        wait(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fragment.getActivity().getRequestedOrientation());
    }
}
