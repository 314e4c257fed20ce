package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Back on the shelf after the cloud guide, the shelf is compared with the user's cloud backup:
 * sync dialog 1 (books on both sides) and dialog 2 (empty shelf) settle it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShelfSyncTest {
    private String user;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AccountHandlers.User u = AccountHandlers.addStudent("5501", "pw5501", "13800005501");
        u.token = "t5501" + System.nanoTime();
        Account.getInstance().updateAccount(u.kUsr, u.token, "", u.name, "1", u.nick, "", u.phone);
        user = Account.getInstance().getUserName();
        SPHelper.getInstance().setBoolean("KEY_CLOUD_SYNC_GUIDE", true);
        BookCoverKeys.getInstance().clear();
        DialogManager.getInstance().remove(null, -1);
        JSONArray cloud = new JSONArray().put(new JSONObject().put("bookId", 77).put("name", "云端书").put("file", "/sdcard/books/cloud77.txt").put("type", 1));
        StubServer.get().state.put("cloud.bookcase." + user, cloud);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    private AlertDialog syncDialog() throws Exception {
        ActivityController<ActivityBookShelf> shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing() && says(d.getWindow().getDecorView(), "云端备份")) {
                return (AlertDialog) d;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no sync dialog");
    }

    private static boolean says(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (says(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void keepingTheShelfBacksItUpOverTheCloudCopy() throws Exception {
        BookItem mine = new BookItem("/sdcard/books/mine.txt");
        mine.mName = "我的书";
        DBAdapter.getInstance().insertBook(mine);
        syncDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 保留本地
        long end = System.currentTimeMillis() + 10000;
        while (!StubServer.get().state.get("cloud.bookcase." + user).toString().contains("mine.txt") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONArray cloud = (JSONArray) StubServer.get().state.get("cloud.bookcase." + user);
        assertEquals(1, cloud.length());
        assertEquals("/sdcard/books/mine.txt", cloud.getJSONObject(0).getString("file"));
        assertEquals(1, DBAdapter.queryALLBook().size());
    }

    @Test
    public void anEmptyShelfIsRestoredFromTheCloudCopy() throws Exception {
        assertTrue(DBAdapter.queryALLBook().isEmpty());
        syncDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 恢复
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DBAdapter.getInstance().queryBook("/sdcard/books/cloud77.txt"));
        assertEquals(1, DBAdapter.queryALLBook().size());
    }
}
