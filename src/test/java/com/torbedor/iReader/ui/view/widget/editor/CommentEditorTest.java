package com.torbedor.iReader.ui.view.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-line comment editor (as web pages open it) over the shelf: sending is possible only with
 * text, the length is counted against the limit, and the text reaches the submit listener.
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
}
