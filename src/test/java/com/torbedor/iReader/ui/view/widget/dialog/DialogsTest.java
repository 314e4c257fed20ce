package com.torbedor.iReader.ui.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialogs on the bookshelf: AlertDialogController's buttons and cancel reach
 * IDefaultFooterListener with their codes, and a ListDialogHelper row reaches its listener.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogsTest {
    private ActivityBookShelf shelf;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // the app takes the shelf as its current activity only when the task reports it on top
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog show(String middle) {
        AlertDialogController controller = shelf.getAlertDialogController();
        controller.setListenerResult(new IDefaultFooterListener() {
            @Override
            public void onEvent(int event, Object param) {
                events.add(event + " " + param);
            }
        });
        controller.setParamObj("book");
        controller.showDialog(shelf, "正文", "标题", "取消", middle, "确定", true, true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void buttonChoiceReachesListener() {
        show("").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show("").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog three = show("稍后");
        assertEquals("稍后", three.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        three.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show("稍后").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show("").cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11 book", events.get(0));
        assertEquals("12 book", events.get(1));
        assertEquals("13 book", events.get(2));
        assertEquals("12 book", events.get(3));
        assertEquals("1 book", events.get(4));
    }

    /** The one-off dialog (delete downloaded content?) is the controller's: dismiss() closes it. */
    @Test
    public void singleDialogIsDismissedByItsController() {
        AlertDialogController controller = shelf.getAlertDialogController();
        controller.showDialogSingle(shelf, DefaultView.getDefaultContent("正文", null), "标题", "取消", "", "确定", false, true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(controller.isShowing());
        controller.dismiss();
        assertFalse(dialog.isShowing());
    }

    /** The agreement-style dialog: its buttons get the dialog colours on show, its key listener may keep it up, its dismissal is reported. */
    @Test
    public void netDialogColoursButtonsAndReportsKeyAndDismiss() {
        AlertDialogController controller = new AlertDialogController();
        controller.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, android.view.KeyEvent event) {
                return keyCode == android.view.KeyEvent.KEYCODE_BACK;
            }
        });
        controller.setDismissListener(new IDismissListener() {
            @Override
            public void onDismiss(DialogInterface d, Object param) {
                events.add("dismiss " + param);
            }
        });
        controller.setParamObj("book");
        controller.showNetDialog(shelf, DefaultView.getDefaultContent("正文", null), "标题", "拒绝", "同意", true, false);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.Button agree = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(shelf.getResources().getColor(com.torbedor.read.school.R.color.color_common_text_secondary),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dismiss book]", events.toString());
    }

    @Test
    public void appDialogShowsOnCurrentScreenAndReportsChoice() {
        com.torbedor.iReader.app.APP.showDialog("标题", "正文", new IDefaultFooterListener() {
            @Override
            public void onEvent(int event, Object param) {
                events.add(event + " " + param);
            }
        }, "data");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11 data", events.get(0));
    }

    @Test
    public void listDialogRowReachesListenerWithItsKey() {
        Map<Integer, String> items = new ArrayMap<>();
        items.put(5, "导出到本地");
        items.put(6, "其他应用");
        final ListDialogHelper helper = new ListDialogHelper(shelf, items);
        final long[] chosen = {-1};
        ZYDialog dialog = helper.buildDialogSys(shelf, new OnZYItemClickListener() {
            @Override
            public void onItemClick(ZYDialog d, AdapterView<?> parent, View view, int position, long id) {
                chosen[0] = id;
                helper.updateView(position);
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull(list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        assertEquals(6, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
