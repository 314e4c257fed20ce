package com.torbedor.iReader.ui.view.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.bean.BookInsertInfo;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The one-line comment editor (as web pages open it) over the shelf: sending is possible only with
 * text, the length is counted against the limit, and the text reaches the submit listener; a page's
 * reply box posts the reply to its topic.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentEditorTest {

    @Test
    public void typedCommentReachesSubmit() {
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> sent = new ArrayList<>();
        ViewGroup content = (ViewGroup) shelf.getWindow().getDecorView().findViewById(android.R.id.content);
        ZyEditorView editor = new ZyEditorView(shelf);
        content.addView(editor);
        editor.initControlBarNotFullScreen(99, 9, false, "发送", "", new ZyEditorHelper.IInteractListener() {
            @Override
            public void insertImg(ZyEditorView view) {
            }

            @Override
            public void insertBook(ZyEditorView view, String bookIds) {
            }

            @Override
            public void submit(ZyEditorView view, String content) {
                sent.add(content);
            }
        });
        editor.updateEditTextHint("speak", "说点什么");
        editor.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, editor.getVisibility());
        View send = editor.findViewById(R.id.zyeditor_tv_submit_withedit);
        assertFalse(send.isEnabled());

        editor.getViewEditText().setText("你好");
        assertTrue(send.isEnabled());
        // an earlier test's click in this sandbox (same fake clock start) must not count as a quick second click
        Util.resetLastClickTime();
        send.performClick();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("你好"));
    }

    /** bold taken off a part of a bold run leaves the rest bold; a book whose title is deleted is not sent */
    @Test
    public void editsKeepTheRestOfTheStyleAndDropDeletedBooks() {
        ZyEditText text = new ZyEditText(RuntimeEnvironment.getApplication());
        text.setText("你好世界");
        text.setSelection(0, 4);
        text.setStyleBold();
        text.setSelection(0, 2);
        text.clearStyleBold();
        assertEquals("你好<b>世界</b>", text.getTextFormated());

        text.setSelection(4);
        BookInsertInfo book = new BookInsertInfo();
        book.bookId = 5;
        book.bookName = "西游记";
        text.inputBookItem(book);
        assertEquals("5", text.getBookIds());
        text.getText().delete(4, text.length());
        assertEquals("", text.getBookIds());
    }

    @Test
    public void pageReplyIsPostedToItsTopic() throws Exception {
        StubServer.reset();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ZyEditorHelper.handleReplyJs(new JSONObject("{Data:{topicId:'t9',parentId:'p3',to:'u2',hint:'回复'}}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        ZyEditorView editor = shelf.getCoverFragmentManager().getTopFragment().mEditorView;
        editor.getViewEditText().setText("同意");
        Util.resetLastClickTime();
        editor.findViewById(R.id.zyeditor_tv_submit_withedit).performClick();
        for (int i = 0; i < 500 && editor.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        JSONArray replies = (JSONArray) StubServer.get().state.get("replies");
        assertEquals(1, replies.length());
        assertEquals("t9", replies.getJSONObject(0).getString("topicId"));
        assertEquals("p3", replies.getJSONObject(0).getString("parentId"));
        assertEquals("u2", replies.getJSONObject(0).getString("to"));
        assertTrue(replies.getJSONObject(0).getString("content").contains("同意"));
        assertEquals(View.INVISIBLE, editor.getVisibility());
    }
}
