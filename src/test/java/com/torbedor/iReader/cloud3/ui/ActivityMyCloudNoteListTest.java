package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.CloudNoteLauncher;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudNote;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.setting.ui.ActivitySettingDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import cloudsync.BookMarkSyncer;
import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * "My notes" opened through CloudNoteLauncher lists the books whose notes are in the cloud; a
 * book's note, edited there, keeps the new idea, here too; deleted there, it is gone here too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityMyCloudNoteListTest {

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the list loads after a short delay on the screen's handler
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void notesOfTheUsersBooksAreListed() throws Exception {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().updateAccount("ku1", "t1", "", "k12_reader", "1", "reader", "", "13800000003");
        BookItem book = new BookItem("/sdcard/books/notes.txt");
        book.mName = "有笔记的书";
        book.mBookID = 5151;
        DBAdapter.getInstance().insertBook(book);
        long row = DBAdapter.getInstance().queryBook(book.mFile).mID;
        BookHighLight h = new BookHighLight();
        h.bookId = row;
        h.positionS = "p-1";
        h.positionE = "p-9";
        h.summary = "一句原文";
        h.remark = "我的想法";
        DBAdapter.getInstance().insertHighLight(h);
        BookMarkSyncer.getInstance().syncMarks(row, "phone");
        assertTrue(waitFor(() -> {
            CloudHandlers.CloudBookData b = CloudHandlers.books("k12_reader").get("5151");
            return b != null && b.notes.size() == 1;
        }));

        ActivitySettingDefault host = Robolectric.buildActivity(ActivitySettingDefault.class).setup().get();
        CloudNoteLauncher.openNoteList(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActivityMyCloudNoteList.class.getName(), started.getComponent().getClassName());

        final ActivityMyCloudNoteList notes = Robolectric.buildActivity(ActivityMyCloudNoteList.class, started).setup().get();
        assertTrue(waitFor(() -> notes.noteBookAdapter != null && notes.noteBookAdapter.getCount() == 1));

        // the book's notes page: a note's 编辑, then 确定, keeps the new idea
        notes.openNoteBookList((CloudNote) notes.noteBookAdapter.getItem(0));
        BookNoteListFragment page = (BookNoteListFragment) notes.getCoverFragmentManager().getTopFragment();
        assertTrue(waitFor(() -> page.noteAdapter.getCount() == 1));
        ViewGroup item = (ViewGroup) page.noteAdapter.getView(0, null, page.listView);
        ((ViewGroup) item.getChildAt(item.getChildCount() - 1)).getChildAt(0).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("新想法");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新想法", ((HighLightBean) page.noteAdapter.getItem(0)).remark);
        // the phone's highlight is kept in step with the page (edited, then deleted), so a later
        // reading does not bring the old note back
        assertEquals("新想法", DBAdapter.getInstance().queryHighLights(row).get(0).remark);
        ReflectionHelpers.setStaticField(APP.class, "currActivity", notes);
        item = (ViewGroup) page.noteAdapter.getView(0, null, page.listView);
        ((ViewGroup) item.getChildAt(item.getChildCount() - 1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> DBAdapter.getInstance().queryHighLights(row).isEmpty()));
    }
}
