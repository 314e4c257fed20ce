package com.torbedor.iReader.online.ui.booklist.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.OnlineHandlers;
import stubserver.StubServer;

/**
 * A book list's page, opened the way BookListLauncher opens it: the server's books show; like,
 * collect (and uncollect) reach the server; the comment count opens the comments; the owner edits
 * the name on the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookListDetailTest {
    private OnlineHandlers.BookList list;

    @Before
    public void seed() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        JSONArray books = new JSONArray();
        books.put(new JSONObject().put("book_id", "11").put("name", "城南旧事").put("author", "林海音").put("description", "好书"));
        books.put(new JSONObject().put("book_id", "12").put("name", "草房子").put("author", "曹文轩"));
        list = OnlineHandlers.createList("owner1", "暑期必读", books);
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private BookListDetailFragment open() throws Exception {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        BookListLauncher.startBookList(shelf, list.id);
        Intent started = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ActivityOnline.class.getName(), started.getComponent().getClassName());
        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class, started).setup().get();
        final BaseFragment top = activity.getCoverFragmentManager().getTopFragment();
        final BookListDetailFragment fragment = (BookListDetailFragment) top;
        waitFor(() -> fragment.bookListDetail != null && fragment.bookListDetail.books != null);
        return fragment;
    }

    @Test
    public void booksShowAndLikeCollectReachTheServer() throws Exception {
        final BookListDetailFragment fragment = open();
        assertEquals(2, fragment.bookListDetail.books.size());
        assertEquals("暑期必读", fragment.bookListDetail.info.name);

        fragment.likeNumTv.performClick();
        waitFor(() -> list.likes.contains("reader1") && fragment.bookListDetail.likeCount == 1);

        // collect filters clicks within 800ms: a click left by an earlier test must not count
        Util.resetLastClickTime();
        fragment.collectNumTv.performClick();
        waitFor(() -> list.favorites.contains("reader1") && fragment.bookListDetail.collectCount == 1);
        Thread.sleep(900);
        fragment.collectNumTv.performClick();
        waitFor(() -> !list.favorites.contains("reader1") && fragment.bookListDetail.collectCount == 0);
    }

    @Test
    public void commentCountOpensTheComments() throws Exception {
        BookListDetailFragment fragment = open();
        fragment.commentNumTv.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityComment.class.getName(), next.getComponent().getClassName());
        assertEquals(list.id, next.getStringExtra("bookListId"));
    }

    @Test
    public void suggestedBooksArePaged() throws Exception {
        for (int i = 0; i < 3; i++) {
            list.additions.add(new JSONObject().put("book_id", "2" + i).put("name", "推荐" + i).put("author", "a")
                    .put("cmnt_id", "c" + i).put("nick_name", "reader2").put("content", "好看").put("like_num", 0));
        }
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        BookListLauncher.startBookListReplenish(detail, 3, list.id, list.name, "yes");
        Intent started = shadowOf(detail).getNextStartedActivity();
        final ActivityDetailReplenishMore more = Robolectric.buildActivity(ActivityDetailReplenishMore.class, started)
                .setup().get();
        waitFor(() -> more.adapter.getCount() == 3);
        assertEquals("推荐0", ((SuggestedBookItem) more.adapter.getItem(0)).name);
    }

    @Test
    public void theOwnerRenamesTheList() throws Exception {
        Account.getInstance().updateAccount("key1", "ken1", "", "owner1", "1", "owner", null, "13800000001");
        Intent intent = new Intent().putExtra("bookListId", list.id).putExtra("bookListName", list.name);
        final ActivityDetailEdit edit = Robolectric.buildActivity(ActivityDetailEdit.class, intent).setup().get();
        waitFor(() -> edit.detail != null && edit.detail.info.name != null && !edit.detail.info.name.isEmpty());
        edit.updateBookList("寒假必读", edit.detail.info.introduce);
        waitFor(() -> "寒假必读".equals(list.name));
    }

    @Test
    public void theEditScreenShowsNoBooksOnceTheListIsEmptied() throws Exception {
        Account.getInstance().updateAccount("key1", "ken1", "", "owner1", "1", "owner", null, "13800000001");
        Intent intent = new Intent().putExtra("bookListId", list.id).putExtra("bookListName", list.name);
        final ActivityDetailEdit edit = Robolectric.buildActivity(ActivityDetailEdit.class, intent).setup().get();
        waitFor(() -> edit.loadCount == 1);
        list.books.clear();
        edit.updateBookList("寒假必读", edit.detail.info.introduce);
        waitFor(() -> edit.loadCount == 2);
        assertEquals(0, edit.listView.getAdapter().getCount() - edit.listView.getHeaderViewsCount()
                - edit.listView.getFooterViewsCount());
    }

    @Test
    public void aPageMadeWithoutArgumentsClosesItsScreen() throws Exception {
        ActivityOnline activity = (ActivityOnline) open().getActivity();
        activity.getCoverFragmentManager().startFragment(new BookListDetailFragment());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRestoredPageKeepsItsBookCount() throws Exception {
        BookListDetailFragment fragment = open();
        assertEquals(2, fragment.bookTotalCount);
        Bundle saved = new Bundle();
        fragment.onSaveInstanceState(saved);
        fragment.onCreateView(fragment.getLayoutInflater(), null, saved);
        assertEquals(2, fragment.bookTotalCount);
    }
}
