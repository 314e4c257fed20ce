package com.torbedor.iReader.online.ui.booklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.MineRely;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import stubserver.OnlineHandlers;
import stubserver.StubServer;

/**
 * The reader's book lists: own and collected lists come from the server; a list is created from a
 * name and books are added to it, up to the service's limit.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyBookListTest {

    @Before
    public void seed() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        OnlineHandlers.createList("reader1", "我的书单一", new JSONArray());
        OnlineHandlers.createList("owner1", "别人的书单", new JSONArray()).favorites.add("reader1");
        OnlineHandlers.addCatalogBook(11, "城南旧事", "林海音");
        OnlineHandlers.addCatalogBook(12, "草房子", "曹文轩");
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void ownAndCollectedListsShow() throws Exception {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MineRely.startMyBookList(mine);
        Intent started = shadowOf(mine).getNextStartedActivity();
        final ActivityMyBookList lists = Robolectric.buildActivity(ActivityMyBookList.class, started).setup().get();
        waitFor(() -> lists.firstCallback.getCount() == 1 && lists.secondCallback.getCount() == 1);
        assertEquals("我的书单一", lists.firstItems.get(0).name);
        assertEquals("别人的书单", lists.secondItems.get(0).name);
    }

    @Test
    public void aNamedListIsCreatedAndBooksAreAddedToIt() throws Exception {
        final ActivityBookListCreater creater = Robolectric.buildActivity(ActivityBookListCreater.class).setup().get();
        creater.inputView.setText("寒假书单");
        creater.findViewById(R.id.submit_bt).performClick();
        waitFor(creater::isFinishing);
        OnlineHandlers.BookList created = null;
        for (OnlineHandlers.BookList l : OnlineHandlers.lists().values()) {
            if ("寒假书单".equals(l.name)) {
                created = l;
            }
        }
        assertTrue(created != null && "reader1".equals(created.owner));
        Intent next = shadowOf(creater).getNextStartedActivity();
        assertEquals(ActivityBookListAddBook.class.getName(), next.getComponent().getClassName());

        final ActivityBookListAddBook add = Robolectric.buildActivity(ActivityBookListAddBook.class, next).setup().get();
        waitFor(() -> add.bookAdapter.getCount() == 2);
        add.addSelectedBook(12);
        add.findViewById(R.id.submit_bt).performClick();
        final OnlineHandlers.BookList list = created;
        waitFor(() -> add.isFinishing() && list.books.size() == 1);
        assertEquals("12", list.books.get(0).optString("book_id"));
        // the new list opens once its books are in
        Intent opened = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), opened.getComponent().getClassName());
        assertEquals(created.id, opened.getStringExtra("bookListId"));
    }
}
