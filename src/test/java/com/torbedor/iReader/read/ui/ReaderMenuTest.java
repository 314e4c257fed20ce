package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;
import com.torbedor.iReader.tools.FILE;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * A tap in the middle of the page opens the reader menu; its night, settings (and its font list, the page-turn
 * effect picked) and catalog items work; the panels over the page can be read.
 */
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
    public void aTapInTheMiddleOpensTheMenuWhoseItemsWork() throws Exception {
        // the fonts the first start installed, found by a new run
        FILE.copy(RuntimeEnvironment.getApplication().getAssets().open("FZYouH.ttf"), PATH.getFontDir() + "FZYouH.ttf");
        FILE.copy(RuntimeEnvironment.getApplication().getAssets().open("Noto Serif.ttf"), PATH.getFontDir() + "Noto Serif.ftf");
        ReflectionHelpers.setStaticField(APP.class, "fontInitFlags", 0);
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
        // the engine draws it from its file (the installed .ftf)
        assertEquals(PATH.getFontDir() + "Noto Serif.ftf", TypefaceManager.getInstance().getHyFontPath((String) list.getAdapter().getItem(last)));

        menu = tapMiddle(fragment);
        item(menu, 5).performClick();
        wait(300);
        assertFalse(fragment.mControl.isShowing(900000000));
        assertTrue(((ViewGroup) fragment.mControl.getWindow(900000001)).getChildAt(0) instanceof Catalog);
    }

    /** 设置's page-turn effect shows, opened again, the slot picked; the book keeps its effect (the slot plus one) */
    @Test
    public void theSettingsShowThePageTurnEffectPicked() {
        BookBrowserFragment fragment = reader.open();
        fragment.showReadSettingWindow();
        wait(300);
        View effects = fragment.mControl.getWindow(900000001).findViewById(R.id.item_turn_page);
        float x = effects.getWidth() * 1.5f / 4;
        effects.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        effects.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        fragment.mControl.dissmiss(900000001);
        wait(300);
        assertEquals(2, fragment.layoutCore.getcurrentEffectMode());
        fragment.showReadSettingWindow();
        wait(300);
        effects = fragment.mControl.getWindow(900000001).findViewById(R.id.item_turn_page);
        assertEquals(1, (int) ReflectionHelpers.getField(effects, "selectedIndex"));
    }

    /** The jump slider, dragged, shows the chapter it reaches and the percent, over the way back. */
    @Test
    public void theJumpSliderDraggedShowsTheChapterAndPercent() {
        BookBrowserFragment fragment = reader.open();
        ReadMenu_Bar menu = tapMiddle(fragment);
        Line_SeekBar slider = (Line_SeekBar) menu.findViewById(R.id.read_jump_group_id);
        ((SeekBar) slider.getChildAt(1)).setProgress(7500);
        View remind = ReflectionHelpers.getField(menu, "jumpRemindLayout");
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertEquals("Chapter 2 Sun", ((TextView) remind.findViewById(R.id.read_chap_Name)).getText().toString());
        assertEquals("75.00%", ((TextView) remind.findViewById(R.id.read_chap_currJump)).getText().toString());
    }

    /** A finger on the screen at x, y. */
    private static void finger(BookBrowserFragment fragment, float x, float y) {
        View decor = fragment.getActivity().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        wait(300);
    }

    @Test
    public void theMenuOffersBrightnessSearchAndLandscape() {
        BookBrowserFragment fragment = reader.open();
        // a finger on the menu bar's 亮度 opens the brightness panel, one on the page between the menu's bars
        // closes the menu
        View bright = item(tapMiddle(fragment), 3);
        int[] at = new int[2];
        bright.getLocationInWindow(at);
        finger(fragment, at[0] + bright.getWidth() / 2f, at[1] + bright.getHeight() / 2f);
        assertTrue(fragment.mControl.getWindow(900000001) instanceof WindowReadBrightNew);
        fragment.mControl.dissmiss(900000001);
        tapMiddle(fragment);
        View screen = fragment.getActivity().getWindow().getDecorView();
        finger(fragment, screen.getWidth() / 2f, screen.getHeight() / 4f);
        assertFalse(fragment.mControl.isShowing(900000000));

        item(tapMiddle(fragment), 6).performClick();
        wait(300);
        assertTrue(fragment.mControl.getWindow(800000000) instanceof WindowReadSearch);
        fragment.mControl.dissmiss(800000000);

        item(tapMiddle(fragment), 9).performClick();
        wait(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fragment.getActivity().getRequestedOrientation());
        // in landscape the item offers portrait
        Configuration land = new Configuration(fragment.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        reader.controller.configurationChange(land);
        ViewGroup portrait = (ViewGroup) item(tapMiddle(fragment), 9);
        land.orientation = Configuration.ORIENTATION_PORTRAIT;
        reader.controller.configurationChange(land);
        assertEquals("竖屏", ((TextView) portrait.getChildAt(1)).getText().toString());
    }

    private static void finger(BookBrowserFragment fragment, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        finger(fragment, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** The bar's 上一章 and 下一章 and the reminder's way back (on the dark bar, light words) can be touched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a phone
    public void theBarsChapterButtonsAndTheWayBackCanBeTouched() {
        BookBrowserFragment fragment = reader.open();
        ReadMenu_Bar menu = tapMiddle(fragment);
        finger(fragment, menu.findViewById(R.id.read_next_Chap));
        assertEquals(1, fragment.layoutCore.getChapIndexCur());
        ArrayList<View> back = new ArrayList<>();
        menu.findViewsWithText(back, "progress_restore_button", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(light(((ViewGroup) back.get(0).getParent()).getChildAt(0)));
        finger(fragment, back.get(0));
        assertEquals(0, fragment.layoutCore.getChapIndexCur());
        finger(fragment, menu.findViewById(R.id.read_pre_Chap));
        assertEquals("已经是第一章", ShadowToast.getTextOfLatestToast());
    }

    private static boolean opaque(View panel) {
        return ((ColorDrawable) panel.getBackground()).getAlpha() == 255;
    }

    private static boolean light(View label) {
        return Color.luminance(((TextView) label).getCurrentTextColor()) > 0.5f;
    }

    /** The panels over the page hide it; the labels on the dark menu panels are light. */
    @Test
    public void thePanelsOverThePageAreOpaqueAndTheirLabelsReadable() {
        BookBrowserFragment fragment = reader.open();
        ReadMenu_Bar menu = tapMiddle(fragment);
        assertTrue(light(item(menu, 6).findViewById(R.id.menu_item_text)));
        item(menu, 6).performClick();
        wait(300);
        assertTrue(opaque(((ViewGroup) fragment.mControl.getWindow(800000000).findViewById(R.id.window_title_bar)).getChildAt(0)));
        fragment.mControl.dissmiss(800000000);
        fragment.openCatalog(false);
        wait(300);
        assertTrue(opaque(fragment.mControl.getWindow(900000001).getBottomView()));
        fragment.mControl.dissmiss(900000001);
        fragment.showBrightNewWindow();
        wait(300);
        assertTrue(light(((ViewGroup) fragment.mControl.getWindow(900000001).findViewById(R.id.read_bright_syslight)).getChildAt(0)));
        fragment.mControl.dissmiss(900000001);
        fragment.showReadSettingWindow();
        wait(300);
        assertTrue(light(fragment.mControl.getWindow(900000001).findViewById(R.id.goto_font_textview)));
        fragment.mControl.dissmiss(900000001);
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        wait(300);
        assertTrue(opaque(fragment.mControl.getWindow(900000003).getBottomView()));
    }
}
