package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.RestReminderTest;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * The settings screen: clear cache empties the cache folder and says so; night mode shades the
 * open screens and lifts the shade; logout, confirmed in its dialog, ends the session and takes the
 * logout row away.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentSettingTest {

    private ActivityController<ActivityMySetting> controller;

    /** a user of the user center stand-in, logged in with the token it issued */
    public static AccountHandlers.User loggedIn(String num, String phone) {
        StubServer.start();
        AccountHandlers.User u = AccountHandlers.addStudent(num, "pw" + num, phone);
        u.token = "t" + num + System.nanoTime();
        Account.getInstance().updateAccount(u.kUsr, u.token, "", u.name, "1", u.nick, "", u.phone);
        return u;
    }

    /** the activity manager names cls as the top screen, which makes it APP's current activity */
    public static void onTop(Class<?> cls) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
    }

    public static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private FragmentSetting open() {
        onTop(ActivityMySetting.class);
        controller = Robolectric.buildActivity(ActivityMySetting.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentSetting) controller.get().getFragmentManager().findFragmentById(R.id.activity_setting);
    }

    /** the user taps the row (the screen ignores taps within its quick-click interval) */
    public static void tap(FragmentSetting fragment, int keyId) throws InterruptedException {
        Thread.sleep(600);
        Preference pref = fragment.findPreference(fragment.getString(keyId));
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                fragment.getPreferenceScreen().onItemClick(list, null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + fragment.getString(keyId));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Account.getInstance().logout();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(PATH.getCacheDir(), "cover_1.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        FragmentSetting fragment = open();
        tap(fragment, R.string.setting_key_my_cache_clear);
        String done = APP.getString(R.string.clean_cache_succ);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
    }

    @Test
    public void theNightRowShadesTheOpenScreensAndLiftsTheShade() throws Exception {
        StubServer.start();
        View shelfShade = (View) Robolectric.buildActivity(ActivityBookShelf.class).setup().get().getNightShadowView();
        FragmentSetting fragment = open();
        Object shade = controller.get().getNightShadowView();
        tap(fragment, R.string.setting_key_night_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, (float) ReflectionHelpers.getField(shade, "progress"), 0f);
        // the shelf below redraws its shade
        shelfShade.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(1f, (float) ReflectionHelpers.getField(shelfShade, "progress"), 0f);
        tap(fragment, R.string.setting_key_night_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, (float) ReflectionHelpers.getField(shade, "progress"), 0f);
    }

    @Test
    public void confirmedLogoutEndsTheSession() throws Exception {
        loggedIn("S5101", "13800005101");
        FragmentSetting fragment = open();
        tap(fragment, R.string.setting_key_setting_exit_login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", dialog);
        assertTrue(Account.getInstance().isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Account.getInstance().isLogin());
        assertNull(fragment.findPreference(fragment.getString(R.string.setting_key_setting_exit_login)));
    }

    @Test
    public void checkUpdateOffersTheServersNewerVersion() throws Exception {
        StubServer.start();
        StubServer.reset();
        StubServer.get().state.put("app.version", "99999999");
        StubServer.get().state.put("app.apk", new byte[]{'P', 'K', 3, 4});
        FragmentSetting fragment = open();
        tap(fragment, R.string.setting_key_my_check_update);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本 99999999"));
        // OK downloads the apk to the app's download file and hands it to the installer
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent[] install = new android.content.Intent[1];
        assertTrue(waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(PATH.getAppDownloadPathName(), install[0].getData().getPath());
        assertEquals(4, new File(PATH.getAppDownloadPathName()).length());
    }

    @Test
    public void theRestTimePickedInTheListIsTheReadersTime() throws Exception {
        FragmentSetting fragment = open();
        tap(fragment, R.string.setting_key_title_sleep);
        // the list opens once the lock's phrase is put together
        RestReminderTest.tapPhrase((android.view.ViewGroup) controller.get().findViewById(R.id.grid_second),
                RestReminderTest.phrase(fragment.presenter.dialog));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog list = fragment.sleepPref.alertDialog;
        int chosen = java.util.Arrays.asList(fragment.getResources().getStringArray(R.array.relax_tip)).indexOf("30分钟");
        list.getListView().performItemClick(list.getListView().getChildAt(chosen), chosen, chosen);
        assertEquals(30, ConfigMgr.getInstance().getReadConfig().mRestMindTime);
        assertEquals("30分钟", fragment.sleepPref.getSummary());
        // the reader's window selects it
        assertEquals(chosen, IMenu.initSetSleepIndex());
    }

    /** the text view showing text, under view */
    static android.widget.TextView find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
