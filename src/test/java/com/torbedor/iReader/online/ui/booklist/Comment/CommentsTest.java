package com.torbedor.iReader.online.ui.booklist.Comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.account.Account;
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
 * A book list's comments, opened through CommentLauncher: the server's comments are listed, a
 * like counts on the server, one's own comment is deleted, and a comment's page lists its replies.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentsTest {
    private OnlineHandlers.BookList list;
    private OnlineHandlers.Comment mine;

    @Before
    public void seed() {
        StubServer.reset();
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        list = OnlineHandlers.createList("owner1", "暑期必读", new JSONArray());
        OnlineHandlers.Comment other = new OnlineHandlers.Comment();
        other.id = "c1";
        other.user = "owner1";
        other.content = "欢迎补充";
        OnlineHandlers.Comment reply = new OnlineHandlers.Comment();
        reply.id = "r1";
        reply.user = "reader1";
        reply.content = "好";
        reply.replyTo = "c1";
        other.replies.add(reply);
        mine = new OnlineHandlers.Comment();
        mine.id = "c2";
        mine.user = "reader1";
        mine.content = "推荐城南旧事";
        list.comments.add(mine);
        list.comments.add(other);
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
    public void commentsAreListedLikedAndDeleted() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CommentLauncher.startCommentList(page, list.id, list.name, "yes");
        Intent started = shadowOf(page).getNextStartedActivity();
        final ActivityComment comments = Robolectric.buildActivity(ActivityComment.class, started).setup().get();
        final ListView listView = (ListView) comments.findViewById(R.id.listView_lv);
        waitFor(() -> listView.getAdapter().getCount() == 2);
        final CommentAdapter adapter = (CommentAdapter) listView.getAdapter();
        assertEquals("推荐城南旧事", adapter.items.get(0).getContent());

        android.view.View row = adapter.getView(1, null, listView);
        row.findViewById(R.id.comment_like_num_tv).performClick();
        waitFor(() -> list.comments.get(1).likes.contains("reader1"));

        adapter.deleteComment(adapter.items.get(0), 0);
        waitFor(() -> adapter.getCount() == 1 && !list.comments.contains(mine));
    }

    @Test
    public void aCommentsPageListsItsReplies() throws Exception {
        Intent intent = new Intent().putExtra("bookListId", list.id).putExtra("commentId", "c1")
                .putExtra("bookListName", list.name);
        final ActivityCommentDetail detail = Robolectric.buildActivity(ActivityCommentDetail.class, intent).setup().get();
        waitFor(() -> detail.comment != null && detail.listView.getAdapter().getCount() > 1);
        assertEquals("欢迎补充", detail.comment.getContent());
        assertTrue(detail.listView.getAdapter().getItem(1) instanceof CommentItem);
        assertEquals("好", ((CommentItem) detail.listView.getAdapter().getItem(1)).getContent());

        // a reply written below is posted: the page loads the comment's replies again
        OnlineHandlers.Comment reply = new OnlineHandlers.Comment();
        reply.id = "r2";
        reply.user = "reader2";
        reply.content = "同意";
        reply.replyTo = "c1";
        list.comments.get(1).replies.add(reply);
        detail.onSubmitted(new org.json.JSONObject(), 0, null);
        waitFor(() -> detail.listView.getAdapter().getCount() > 2);
        assertEquals("同意", ((CommentItem) detail.listView.getAdapter().getItem(2)).getContent());
    }
}
