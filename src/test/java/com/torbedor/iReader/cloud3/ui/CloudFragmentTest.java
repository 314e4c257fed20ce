package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.CloudNoteLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.setting.ui.ActivitySettingDefault;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.widget.CloudTopEditLayout;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * The cloud shelf opened through CloudNoteLauncher by a logged-in user lists the user's books from
 * the server; a tapped book not yet on the phone is downloaded and opened.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudFragmentTest {

    private ActivitySettingDefault activity;
    private CloudFragment cloud;

    /** waits while the screen is drawn, as the loading arc moves on only when drawn */
    boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            decor.draw(new Canvas(frame));
            // the shelf page may sit off screen in the pager; its loading arc is drawn all the same
            if (cloud != null && cloud.shelfPage != null) {
                View arc = cloud.shelfPage.findViewById(R.id.cloud_data_progress);
                if (arc != null && arc.getVisibility() == View.VISIBLE) {
                    arc.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
                    arc.layout(0, 0, 100, 100);
                    arc.draw(new Canvas(frame));
                }
            }
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().updateAccount("ku1", "t1", "", "k12_reader", "1", "reader", "", "13800000003");
    }

    /** A logged-in user with two books on the cloud opens the cloud shelf; it lists them. */
    private void openCloudShelf() throws Exception {
        CloudHandlers.shelfBooks("k12_reader").put("501", new String[]{"云端书一", "作者一", "正文一"});
        CloudHandlers.shelfBooks("k12_reader").put("502", new String[]{"云端书二", "作者二", "正文二"});
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivitySettingDefault.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        activity = Robolectric.buildActivity(ActivitySettingDefault.class).setup().get();

        CloudNoteLauncher.openCloudFragment(activity);
        BaseFragment topFragment = activity.getCoverFragmentManager().getTopFragment();
        assertTrue("top: " + topFragment + ", logged in: " + Account.getInstance().isLogin(), topFragment instanceof CloudFragment);
        cloud = (CloudFragment) topFragment;
        assertNotNull(cloud.shelfAdapter);
        boolean listed = waitFor(() -> cloud.shelfAdapter.getCount() == 2);
        View loading = cloud.shelfPage.findViewById(R.id.cloud_data_loading);
        assertTrue("shelf still empty; logged in: " + Account.getInstance().isLogin() + " as "
                + Account.getInstance().getUserName() + ", loading shown: " + (loading.getVisibility() == View.VISIBLE)
                + ", request " + cloud.shelfRequestId + ", server books " + CloudHandlers.shelfBooks("k12_reader").keySet(), listed);
    }

    @Test
    public void searchFiltersTheCloudShelfByName() throws Exception {
        openCloudShelf();

        cloud.searchEdit.setText("二");

        assertTrue(waitFor(() -> cloud.shelfAdapter.getCount() == 1));
        assertEquals("云端书二", ((CloudBook) cloud.shelfAdapter.getItem(0)).getBookName());
    }

    @Test
    public void selectedCloudBooksGoOnTheShelfAndAreDeletedFromTheCloud() throws Exception {
        DBAdapter.getInstance().execSQL("delete from booklist");
        DBAdapter.getInstance().execSQL("delete from shelfitem");
        openCloudShelf();

        assertTrue(firstText(cloud.shelfAdapter.getView(0, null, null)).performLongClick());
        cloud.topEditLayout.findViewWithTag(CloudTopEditLayout.TAG_SELECT_ALL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cloud.bottomNavLayout.getDeleteView().isEnabled());
        cloud.bottomNavLayout.getAddToShelfView().performClick();
        for (int i = 0; i < 2; i++) {
            CloudBook book = (CloudBook) cloud.shelfAdapter.getItem(i);
            assertNotNull(book.getBookName() + " is on the shelf", DBAdapter.getInstance().queryBookID(book.bookId));
        }

        cloud.bottomNavLayout.getDeleteView().performClick();
        assertTrue("the cloud keeps no book", waitFor(() -> CloudHandlers.shelfBooks("k12_reader").isEmpty()));
        assertEquals(0, cloud.shelfAdapter.getCount());
        assertTrue("edit mode ends with the list empty", waitFor(() -> !cloud.shelfAdapter.isEditMode));
    }

    @Test
    public void tappingABookNotDownloadedDownloadsAndOpensIt() throws Exception {
        DBAdapter.getInstance().execSQL("delete from booklist");
        new File(PATH.getBookDir() + "云端书一.txt").delete();
        openCloudShelf();

        CloudBook book = (CloudBook) cloud.shelfAdapter.getItem(0);
        assertEquals("云端书一", book.getBookName());
        firstText(cloud.shelfAdapter.getView(0, null, null)).performClick();

        Intent[] started = new Intent[1];
        assertTrue("the reader opens", waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(Activity_BookBrowser_TXT.class.getName(), started[0].getComponent().getClassName());
        assertEquals(book.getFilePath(), started[0].getStringExtra("FilePath"));
        assertEquals("正文一", new String(Files.readAllBytes(new File(book.getFilePath()).toPath()), "UTF-8"));
    }

    private static View firstText(View view) {
        if (view instanceof TextView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aShelfReplyOlderThanTheLastRequestIsDropped() throws Exception {
        openCloudShelf();
        BookTaskCallback older = new BookTaskCallback(cloud);
        cloud.shelfRequestId++; // a newer request starts

        older.onBooksLoaded(Collections.<CloudBook>emptyList());
        assertEquals(2, cloud.shelfAdapter.getCount());
    }

    @Test
    public void theThirdTabShowsTheReservePage() throws Exception {
        openCloudShelf();
        cloud.viewPager.setCurrentItem(2);
        assertSame(cloud.recentPage, cloud.getCurrentPageView());
    }

    @Test
    public void shelfListsTheUsersCloudBooks() throws Exception {
        openCloudShelf();
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < cloud.shelfAdapter.getCount(); i++) {
            Object item = cloud.shelfAdapter.getItem(i);
            names.add(((com.torbedor.iReader.cloud3.vo.CloudBook) item).getBookName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("云端书一", "云端书二")), names);
    }
}
