package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.dict.DictParaphrasisInfo;
import com.torbedor.iReader.dict.TranslateWordListener;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * A long press shows the highlight window and the selection's handles, a colour tap stores the highlight;
 * a stored highlight is drawn on the page and a tap on it opens its window.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderHighlightWindowTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    /** the selection's handles after the last long press */
    private TwoPointF handles;

    private WindowReadHighlight select(BookBrowserFragment fragment) {
        return select(fragment, 34);
    }

    /** a long press on the first line at x */
    private WindowReadHighlight select(BookBrowserFragment fragment, int x) {
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(x, y);
        }
        ReaderFeaturesTest.idle();
        View view = ReflectionHelpers.getField(fragment, "highLightView");
        assertTrue(view.getParent() != null);
        handles = ReflectionHelpers.getField(view, "mPoints");
        return (WindowReadHighlight) fragment.mControl.getWindow(900000003);
    }

    /** a finger at x, y on the screen */
    private static void touch(BookBrowserFragment fragment, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        fragment.getActivity().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ReaderFeaturesTest.idle();
    }

    /** opens the book and stores a selection's highlight in green */
    private BookBrowserFragment storeGreenHighlight() throws Exception {
        return storeGreenHighlight(reader.open(), 34);
    }

    /** stores the highlight of a long press on the first line at x in green */
    private BookBrowserFragment storeGreenHighlight(BookBrowserFragment fragment, int x) throws Exception {
        java.lang.reflect.Field listener = WindowReadHighlight.class.getDeclaredField("clickListener");
        listener.setAccessible(true);
        ((WindowReadHighlight.OnHighlightClickListener) listener.get(select(fragment, x)))
                .onClick(WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_GREEN);
        ReaderFeaturesTest.idle();
        return fragment;
    }

    @Test
    public void aLongPressShowsTheHighlightWindowAndAColourTapStoresTheHighlight() throws Exception {
        BookBrowserFragment fragment = storeGreenHighlight();
        fragment.book.clearHighLights();
        assertEquals(1, fragment.book.getHighLights().size());
        assertEquals(-11093194, fragment.book.getHighLights().get(0).color);
    }

    /**
     * A word wrapped onto the next line has its window below both lines; a finger on orange within the
     * end handle's reach (the font size) is the window's alone and stores the highlight.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrappedWordsWindowShowsBelowItAndOrangeNearItsEndHandleStoresTheHighlight() throws Exception {
        BookBrowserFragment fragment = reader.open();
        // 'little' wraps
        fragment.configChanger.sizeTo(40);
        View orange = select(fragment, 624).findViewById(R.id.tex_read_highlight_orange);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Rect button = new Rect();
        orange.getGlobalVisibleRect(button);
        assertTrue(button.top > handles.mPoint2.y && handles.mPoint2.y > handles.mPoint1.y + 40);
        touch(fragment, MotionEvent.ACTION_DOWN, handles.mPoint2.x, button.top + 1);
        touch(fragment, MotionEvent.ACTION_UP, handles.mPoint2.x, button.top + 1);
        fragment.book.clearHighLights();
        assertEquals(1, fragment.book.getHighLights().size());
        assertEquals(0xFFFF7200, fragment.book.getHighLights().get(0).color);
    }

    /** A long press shows the selection's handles; the end one, dragged along the line, widens the selection. */
    @Test
    public void theEndHandleDraggedWidensTheSelection() throws Exception {
        BookBrowserFragment fragment = reader.open();
        select(fragment);
        String word = fragment.layoutCore.getHighlightContent(-1, 0);
        float x = handles.mPoint2.x, y = handles.mPoint2.y;
        touch(fragment, MotionEvent.ACTION_DOWN, x, y);
        // three words further on
        x += 3 * (x - handles.mPoint1.x);
        touch(fragment, MotionEvent.ACTION_MOVE, x, y);
        touch(fragment, MotionEvent.ACTION_UP, x, y);
        String wider = fragment.layoutCore.getHighlightContent(-1, 0);
        assertTrue(wider, wider.startsWith(word) && wider.length() > word.length() + 2);
        assertTrue(fragment.mControl.isShowing(900000003));
    }

    /** A stored highlight is underlined in its colour; a long press on it offers 清除, not a second 划线, which deletes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredHighlightIsDrawnInItsColourAndALongPressOnItOffersClearWhichDeletesIt() throws Exception {
        BookBrowserFragment fragment = storeGreenHighlight();
        int x = (int) (handles.mPoint1.x + handles.mPoint2.x) / 2, y = (int) handles.mPoint2.y;
        assertEquals(0xFF56BB36, fragment.layoutCore.drawPage().getPixel(x, y));
        assertTrue(fragment.layoutCore.onLongPress(x, (int) (handles.mPoint1.y + y) / 2));
        ReaderFeaturesTest.idle();
        TextView line = (TextView) fragment.mControl.getWindow(900000003).findViewById(R.id.tex_read_highlight_line_clear);
        assertEquals("清除", line.getText().toString());
        line.performClick();
        ReaderFeaturesTest.idle();
        fragment.book.clearHighLights();
        assertEquals(0, fragment.book.getHighLights().size());
        assertTrue(fragment.layoutCore.drawPage().getPixel(x, y) != 0xFF56BB36);
    }

    /** On a narrow screen the menu row scrolls: the first menu sweeps it once, shadows mark the hidden side. */
    @Test
    @Config(qualifiers = "w240dp-xxhdpi")
    public void theMenuRowOfANarrowScreenSweepsOnceAndShadowsItsHiddenSide() throws Exception {
        SPHelperTemp.getInstance().setBoolean("guideHighlight", false);
        BookBrowserFragment fragment = reader.open();
        WindowReadHighlight window = select(fragment);
        ViewGroup scroll = (ViewGroup) window.findViewById(R.id.highlight_icon_scroll_layout);
        assertTrue(scroll.getChildAt(0).getWidth() > scroll.getWidth());
        assertTrue(SPHelperTemp.getInstance().getBoolean("guideHighlight", false));
        assertEquals(0f, scroll.getChildAt(0).getTranslationX(), 0f);
        assertEquals(false, window.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals(View.INVISIBLE, window.findViewById(R.id.scroll_shadow_left).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.scroll_shadow_right).getVisibility());
        scroll.scrollTo(scroll.getChildAt(0).getWidth(), 0);
        assertEquals(View.VISIBLE, window.findViewById(R.id.scroll_shadow_left).getVisibility());
        assertEquals(View.INVISIBLE, window.findViewById(R.id.scroll_shadow_right).getVisibility());
    }

    /** taps the stored highlight (the first tap closes the first-read guide) and returns its window */
    private WindowReadHighlight tapStoredHighlight(BookBrowserFragment fragment) {
        return tapStoredHighlight(fragment, (handles.mPoint1.x + handles.mPoint2.x) / 2, (handles.mPoint1.y + handles.mPoint2.y) / 2);
    }

    /** taps the stored highlight at x, y */
    private WindowReadHighlight tapStoredHighlight(BookBrowserFragment fragment, float x, float y) {
        for (int tap = 0; tap < 2; tap++) {
            touch(fragment, MotionEvent.ACTION_DOWN, x, y);
            touch(fragment, MotionEvent.ACTION_UP, x, y);
        }
        return (WindowReadHighlight) fragment.mControl.getWindow(900000003);
    }

    /** A tap on a stored highlight over a word wrapped onto the next line opens its window below both lines. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAStoredHighlightOverAWrappedWordOpensItsWindowBelowIt() throws Exception {
        BookBrowserFragment fragment = reader.open();
        // 'little' wraps
        fragment.configChanger.sizeTo(40);
        WindowReadHighlight window = tapStoredHighlight(storeGreenHighlight(fragment, 624), handles.mPoint1.x + 4, handles.mPoint1.y + 10);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Rect shown = new Rect();
        ((View) ReflectionHelpers.getField(window, "rootView")).getGlobalVisibleRect(shown);
        assertTrue(shown.top > handles.mPoint2.y && handles.mPoint2.y > handles.mPoint1.y + 40);
    }

    /** A stored highlight's window: its colour selector takes a dot's room, the buttons' words show whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredHighlightsWindowShowsItsButtonsWordsWhole() throws Exception {
        WindowReadHighlight window = tapStoredHighlight(storeGreenHighlight());
        assertEquals(View.VISIBLE, window.findViewById(R.id.highlight_color_selector).getVisibility());
        TextView note = (TextView) window.findViewById(R.id.tex_read_highlight_note);
        assertEquals(note.getCompoundPaddingTop() + note.getLayout().getHeight() + note.getCompoundPaddingBottom(), note.getHeight());
    }

    /**
     * A tap on a stored highlight opens its window with the colour selector; a tap on that opens the four
     * colours one after another, each in its colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAStoredHighlightOpensItsWindowWhoseSelectorOpensTheColours() throws Exception {
        BookBrowserFragment fragment = storeGreenHighlight();
        WindowReadHighlight window = tapStoredHighlight(fragment);
        fragment.book.clearHighLights();
        assertEquals(fragment.book.getHighLights().get(0).id, fragment.bookHighLight.id);
        View selector = window.findViewById(R.id.highlight_color_selector);
        assertEquals(View.VISIBLE, selector.getVisibility());
        selector.performClick();
        assertEquals(View.INVISIBLE, window.findViewById(R.id.tex_read_highlight_purple).getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, selector.getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.tex_read_highlight_green).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.tex_read_highlight_purple).getVisibility());
        int[] ids = {R.id.tex_read_highlight_orange, R.id.tex_read_highlight_green, R.id.tex_read_highlight_blue, R.id.tex_read_highlight_purple};
        int[] colours = {0xFFFF7200, 0xFF56BB36, 0xFF42A9F1, 0xFFA45FDF};
        for (int i = 0; i < ids.length; i++) {
            View button = window.findViewById(ids[i]);
            Bitmap shot = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(shot));
            assertEquals(colours[i], shot.getPixel(button.getWidth() / 2, button.getHeight() / 2));
        }
    }

    /** A dictionary's meaning of the selection shows in the menu, its attribution line shortly after. */
    @Test
    public void aDictionaryMeaningShowsWithItsAttribution() throws Exception {
        BookBrowserFragment fragment = reader.open();
        WindowReadHighlight window = select(fragment);
        final DictParaphrasisInfo meaning = new DictParaphrasisInfo();
        meaning.mYbsInfos = new DictParaphrasisInfo.DictYbsInfo[] { new DictParaphrasisInfo.DictYbsInfo() };
        meaning.mYbsInfos[0].mDjFy = "rein";
        window.setDictText("the rain fell", new PluginRely.IDict() {
            public String translateSupportBy() {
                return "by the test dictionary";
            }

            public void translateWord(String word, Object listener) {
                ((TranslateWordListener) listener).TranslateOk(meaning);
            }

            public boolean isNeedUpdate(double serverVersion) {
                return false;
            }
        }, true, false);
        TextView support = (TextView) window.findViewById(R.id.dict_text);
        assertEquals(View.INVISIBLE, support.getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TextView pron = (TextView) ((ViewGroup) window.findViewById(R.id.layout_dict)).getChildAt(0).findViewById(R.id.dict_pron);
        assertEquals("UK\uFF1A[rein] ", pron.getText().toString());
        assertEquals("by the test dictionary", support.getText().toString());
        assertEquals(View.VISIBLE, support.getVisibility());
        // taps on the attribution and search rows stay in the menu
        assertTrue(window.findViewById(R.id.dict_by).performClick());
        assertTrue(window.findViewById(R.id.dict_search_rl).performClick());
    }

    /** A menu grown by a dictionary's meaning stays below the selected word, clear of it. */
    @Test
    public void aMenuGrownByADictionaryMeaningStaysBelowTheSelectedWord() throws Exception {
        WindowReadHighlight window = select(reader.open());
        final DictParaphrasisInfo meaning = new DictParaphrasisInfo();
        meaning.mYbsInfos = new DictParaphrasisInfo.DictYbsInfo[] { new DictParaphrasisInfo.DictYbsInfo() };
        meaning.mYbsInfos[0].mDjFy = "rein";
        window.setDictText("the rain fell", new PluginRely.IDict() {
            public String translateSupportBy() {
                return "";
            }

            public void translateWord(String word, Object listener) {
                ((TranslateWordListener) listener).TranslateOk(meaning);
            }

            public boolean isNeedUpdate(double serverVersion) {
                return false;
            }
        }, true, false);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Rect shown = new Rect();
        ((View) ReflectionHelpers.getField(window, "rootView")).getGlobalVisibleRect(shown);
        assertTrue(shown.top + " " + handles.mPoint2.y, shown.top > handles.mPoint2.y);
    }

    /** Offline, a failed look-up turns into a retry row; each tap asks the dictionary again. */
    @Test
    public void anOfflineLookupRetriesOnATapOfItsRow() throws Exception {
        BookBrowserFragment fragment = reader.open();
        WindowReadHighlight window = select(fragment);
        shadowOf((ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final int[] asked = {0};
        window.setDictText("the rain fell", new PluginRely.IDict() {
            public String translateSupportBy() {
                return "";
            }

            public void translateWord(String word, Object listener) {
                if (asked[0]++ == 0)
                    ((TranslateWordListener) listener).TranslateError();
                else
                    ((WindowReadHighlight.DictTranslateWordListener) listener).TranslateCancel("no answer");
            }

            public boolean isNeedUpdate(double serverVersion) {
                return false;
            }
        }, true, false);
        for (int tap = 1; tap <= 2; tap++) {
            TextView row = (TextView) window.findViewById(R.id.id_dict_translate_loading).findViewById(R.id.dict_content);
            assertEquals("\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u70B9\u51FB\u91CD\u8BD5", row.getText().toString());
            row.performClick();
            assertEquals(tap + 1, asked[0]);
        }
    }
}
