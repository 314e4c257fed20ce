package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The shelf's dialogs. The listener gets 11 on confirm, with the dialog's answer as data.
 */
public class ShelfDialogUtil {

    /** Asks for a name, the keyboard up; the data is the text entered, null when none. */
    public static void showInputDialog(Activity activity, String title, final IDefaultFooterListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine();
        show(activity, input, title, "取消", "确定", new IDefaultFooterListener() {
            @Override
            public void onEvent(int event, Object param) {
                String name = input.getText().toString().trim();
                listener.onEvent(event, name.isEmpty() ? null : name);
            }
        });
        input.post(new FocusEditTextRunnable(input, activity));
    }

    /** Asks before deleting; the data says whether the files go from the disk too. */
    public static void showConfirmDialog(Activity activity, String title, String content,
            final IDefaultFooterListener listener) {
        choice(activity, title, content, "同时删除本地文件", "取消", "确定", listener);
    }

    /** A question with a check box; the data is whether it is checked. */
    public static void showChoiceDialog(Activity activity, String title, String content, String cancelText,
            String okText, IDefaultFooterListener listener) {
        choice(activity, title, content, "删除本地文件", cancelText, okText, listener);
    }

    private static void choice(Activity activity, String title, String content, String checkText, String cancelText,
            String okText, final IDefaultFooterListener listener) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(content);
        body.addView(text);
        final CheckBox check = new CheckBox(activity);
        check.setText(checkText);
        body.addView(check);
        show(activity, body, title, cancelText, okText, new CheckedFooterListener(listener, check));
    }

    private static void show(Activity activity, android.view.View view, String title, String cancelText, String okText,
            IDefaultFooterListener listener) {
        AlertDialogController controller = new AlertDialogController();
        controller.setListenerResult(listener);
        controller.showDialog(activity, view, title, cancelText, okText, true, true);
    }
}
