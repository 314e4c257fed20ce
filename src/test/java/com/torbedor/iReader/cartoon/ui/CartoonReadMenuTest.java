package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.CloudHandlers;
import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * The cartoon reader's reading menu: a tap on a page opens it; its chapter bar turns the chapter,
 * its items switch night mode and open the chapter list (a chapter picked there shows in this
 * reader) and the page mode window (page by page, the brightness window; closed, the navigation
 * bar hides again); Back closes the window in front first; recent discussions of the book's
 * circle put a red point on "more", whose 更新提醒 says and keeps its state (its list opens for a cartoon not on the shelf too); a read position kept in the cloud by another device is offered
 * and taken; the danmaku of the page shows and a text written is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonReadMenuTest {

    private ActivityCartoon activity;
    private ActivityController<ActivityCartoon> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", null);
        CartoonBookUtil.addCartoonBook("51", 1, 1, "Cartoon", "Author", 3);
        for (int chapter = 1; chapter <= 2; chapter++) {
            File file = new File(CartoonBookUtil.getChapterPath("51", chapter));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(MediaHandlers.chapterFile(51, chapter));
            }
        }
    }

    @After
    public void tearDown() {
        MediaHandlers.circleTopics.clear();
        com.torbedor.iReader.DB.SPHelper.getInstance().setInt("circle_recent_count51", 0);
        Account.getInstance().logout();
        Account.getInstance().changeUser("", "");
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class);
        intent.putExtra("cartoonId", "51");
        intent.putExtra("chapterId", 1);
        intent.putExtra("page", 1);
        controller = Robolectric.buildActivity(ActivityCartoon.class, intent).setup();
        activity = controller.get();
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tapPage() {
        activity.listView.performItemClick(activity.listView, 0, 0);
        idle(0);
    }

    static View find(View view, Object tag) {
        if (tag.equals(view.getTag()) || (view.getTag() instanceof MenuItem && tag.equals(((MenuItem) view.getTag()).mId))
                || (view instanceof android.widget.TextView && tag.equals(String.valueOf(((android.widget.TextView) view).getText())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void menuTurnsTheChapterAndOpensTheChapterList() throws Exception {
        open();
        tapPage();
        assertTrue(activity.mControl.isShowing(900000000));
        activity.readMenuWindow.findViewById(R.id.read_next_Chap).performClick();
        assertEquals(2, activity.chapterId);
        assertEquals(3, activity.listView.getAdapter().getCount());
        // there is no chapter 3: the reader stays at chapter 2
        activity.readMenuWindow.findViewById(R.id.read_next_Chap).performClick();
        assertEquals(2, activity.chapterId);

        // night and back
        boolean night = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        find(activity.readMenuWindow, 14).performClick();
        assertEquals(!night, ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        find(activity.readMenuWindow, 14).performClick();
        assertEquals(night, ConfigMgr.getInstance().getGeneralConfig().mEnableNight);

        find(activity.readMenuWindow, 1).performClick();
        idle(300);
        Intent chapters = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCartoonChapters.class.getName(), chapters.getComponent().getClassName());
        assertEquals(2, chapters.getIntExtra("readingChapterId", 0));
        assertEquals("Cartoon", chapters.getStringExtra("bookName"));

        // a chapter picked there is shown by this reader (the system hands it the intent), no second one
        ActivityCartoonChapters list = Robolectric.buildActivity(ActivityCartoonChapters.class, chapters).setup().get();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", list);
        new ChapterDownloadClickListener(list).onClick(null);
        for (int i = 0; i < 200 && !new File(com.torbedor.iReader.app.PATH.getPaintListPath("51")).exists(); i++) {
            Thread.sleep(25);
            idle(25);
        }
        list.handleMessage(android.os.Message.obtain(null, 910010));
        list.chapterList.performItemClick(null, 0, 0);
        Intent picked = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                picked.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue(list.isFinishing());
        controller.newIntent(picked);
        assertEquals(1, activity.chapterId);
        assertEquals(2, activity.listView.getAdapter().getCount());
    }

    /** Back closes the window in front (the menu, the brightness window), then leaves the reader */
    @Test
    public void backClosesTheWindowInFrontFirst() {
        open();
        tapPage();
        back();
        assertTrue(!activity.mControl.hasShowWindow() && !activity.isFinishing());
        activity.showMoreSetting();
        idle(300);
        back();
        assertTrue(!activity.mControl.hasShowWindow() && !activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageModeAndBrightnessFromTheSettingsItem() {
        ConfigMgr.getInstance().getReadConfig().mBrightness = 0.5f;
        ConfigMgr.getInstance().getReadConfig().mBrightnessForNight = 0.5f;
        open();
        tapPage();
        find(activity.readMenuWindow, 4).performClick();
        View window = (View) activity.mControl.getWindow(900000001);
        find(window, "LEFT_RIGHT").performClick();
        assertEquals(0, activity.currentMode);
        assertTrue(find(window, "LEFT_RIGHT").isSelected());
        // its words read light on its dark bar, the marked mode in another colour
        android.widget.TextView upDown = (android.widget.TextView) find(window, "UP_DOWN");
        int bar = ((android.graphics.drawable.ColorDrawable) ((View) upDown.getParent()).getBackground()).getColor();
        assertTrue((Color.luminance(upDown.getCurrentTextColor()) + 0.05) / (Color.luminance(bar) + 0.05) > 4.5);
        assertTrue(upDown.getCurrentTextColor() != ((android.widget.TextView) find(window, "LEFT_RIGHT")).getCurrentTextColor());
        // page by page: a page fills the screen
        assertTrue(activity.listView.getHeight() > 0);
        assertEquals(activity.listView.getHeight(), activity.listView.getAdapter().getView(0, null, activity.listView).getLayoutParams().height);
        // the window closed, the navigation bar is hidden again (the menu's own close is over)
        idle(1000);
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.mControl.dissmiss(900000001);
        idle(1000);
        assertTrue(activity.getWindow().getDecorView().getSystemUiVisibility() != 0);
        // the mode is kept for the next cartoon opened
        open();
        assertEquals(0, activity.currentMode);

        tapPage();
        find(activity.readMenuWindow, 4).performClick();
        find((View) activity.mControl.getWindow(900000001), "UP_DOWN").performClick();
        assertEquals(1, activity.currentMode);
        find((View) activity.mControl.getWindow(900000001), "SETTING").performClick();
        idle(300);
        View bright = (View) activity.mControl.getWindow(900000001);
        ((Line_SeekBar) bright.findViewById(R.id.read_bright_adjust_group_id)).getRightButton().performClick();
        boolean night = ConfigMgr.getInstance().getReadConfig().isNightMode();
        assertEquals(0.51f, night ? ConfigMgr.getInstance().getReadConfig().mBrightnessForNight
                : ConfigMgr.getInstance().getReadConfig().mBrightness, 0.001f);
        assertEquals(0.51f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void recentDiscussionsOfTheCircleShowARedPointOnMore() throws Exception {
        MediaHandlers.circleTopics.put("51", java.util.Arrays.asList(System.currentTimeMillis() - 3600000L,
                System.currentTimeMillis() - 30 * 24 * 3600000L));
        open();
        for (int i = 0; i < 200 && com.torbedor.iReader.DB.SPHelper.getInstance().getInt("circle_recent_count51", 0) == 0; i++) {
            Thread.sleep(25);
            idle(25);
        }
        assertEquals(1, com.torbedor.iReader.DB.SPHelper.getInstance().getInt("circle_recent_count51", 0));
        tapPage();
        assertEquals(View.VISIBLE, activity.readMenuWindow.findViewById(R.id.redpoint_more).getVisibility());
    }

    /** 更新提醒 in "more" says the notice is on; opened again, the cartoon keeps it and the next tap turns it off */
    @Test
    public void theUpdateNoticeSaysItsStateAndIsKeptForTheNextOpening() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("ku5", "t5", "", "k12_cartoon", "1", "reader", "", "13800000051");
        for (String said : new String[] {"已开启更新提醒", "已关闭更新提醒"}) {
            open();
            tapPage();
            activity.readMenuWindow.findViewWithTag(36).performClick();
            idle(300);
            find((View) activity.mControl.getWindow(900000001), "更新提醒").performClick();
            CartoonDownloadReadTest.waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(said, ShadowToast.getTextOfLatestToast());
            assertEquals(said.startsWith("已开启"), StubServer.get().state.get("reader.focus:k12_cartoon_51"));
            controller.pause().stop().destroy();
        }
    }

    /** a cartoon read before it is on the shelf opens its "more" list too */
    @Test
    public void moreOpensItsListForACartoonNotOnTheShelf() throws Exception {
        File file = new File(CartoonBookUtil.getChapterPath("52", 1));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MediaHandlers.chapterFile(52, 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class)
                .putExtra("cartoonId", "52").putExtra("chapterId", 1).putExtra("page", 1);
        controller = Robolectric.buildActivity(ActivityCartoon.class, intent).setup();
        activity = controller.get();
        tapPage();
        activity.readMenuWindow.findViewWithTag(36).performClick();
        idle(300);
        assertTrue(find((View) activity.mControl.getWindow(900000001), "书签") != null);
    }

    @Test
    public void readPositionOfAnotherDeviceIsOfferedAndTaken() throws Exception {
        Account.getInstance().updateAccount("ku5", "t5", "", "k12_cartoon", "1", "reader", "", "13800000051");
        CloudHandlers.CloudBookData data = new CloudHandlers.CloudBookData();
        data.bookId = "51";
        data.readPosition = CartoonBookUtil.makePosition(51, 2, 3);
        data.readTime = System.currentTimeMillis();
        data.deviceName = "tablet";
        CloudHandlers.books("k12_cartoon").put("51", data);
        open();
        AlertDialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            Thread.sleep(25);
            idle(25);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2, activity.chapterId);
    }

    @Test
    public void danmakuOfThePageShowsAndATextIsSent() throws Exception {
        Account.getInstance().updateAccount("ku5", "t5", "", "k12_cartoon", "1", "reader", "", "13800000051");
        ConfigMgr.getInstance().getReadConfig().mCartoonDanmuOpened = true;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        MediaHandlers.bullets.put("51_1", new org.json.JSONArray().put(new org.json.JSONObject().put("page", 1).put("content", "first!")));
        open();
        for (int i = 0; i < 200 && !"first!".equals(String.valueOf(activity.pageTurnHelper.danmuView.getText())); i++) {
            Thread.sleep(25);
            idle(25);
        }
        assertEquals(View.VISIBLE, activity.pageTurnHelper.danmuView.getVisibility());

        find(activity.nightShadowLayout, activity.getString(R.string.editor_danmu_submit)).performClick();
        assertEquals(View.VISIBLE, activity.danmuEditor.getVisibility());
        ((android.widget.TextView) activity.danmuEditor.findViewById(R.id.zyeditor_et_input)).setText("nice");
        Thread.sleep(600); // typing: not a quick second click
        activity.danmuEditor.findViewById(R.id.zyeditor_tv_submit_withedit).performClick();
        for (int i = 0; i < 200 && !String.valueOf(activity.pageTurnHelper.danmuView.getText()).contains("nice"); i++) {
            Thread.sleep(25);
            idle(25);
        }
        assertEquals("first!\nnice", String.valueOf(activity.pageTurnHelper.danmuView.getText()));
        assertEquals(2, MediaHandlers.bullets.get("51_1").length());
    }
}
