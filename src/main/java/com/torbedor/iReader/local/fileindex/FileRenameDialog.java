package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.widget.EditText;

import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

import java.io.File;

/**
 * The rename dialog of a local file: an edit box holding the name without extension; on
 * confirm RenameFileListener renames the file and reports the new path.
 */
public class FileRenameDialog {

    public interface RenameCallback {
        void onRenamed(String dest);
    }

    final Activity activity;
    final String filePath;
    final String parentPath;
    final String originalName;
    final RenameCallback callback;

    public FileRenameDialog(Activity activity, String filePath, RenameCallback callback) {
        this.activity = activity;
        this.filePath = filePath;
        this.callback = callback;
        File file = new File(filePath);
        parentPath = file.getParent() + File.separator;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        originalName = dot > 0 ? name.substring(0, dot) : name;
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setSingleLine();
        input.setText(originalName);
        AlertDialogController controller = new AlertDialogController();
        controller.setListenerResult(new RenameFileListener(this, input));
        controller.showDialog(activity, input, "重命名", "取消", "确定", true, true);
        input.post(new FocusInputRunnable(this, input));
    }
}
