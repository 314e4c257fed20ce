/*
 * Handles a directory picked in the chooser. It dismisses the dialog, settles the path, updates
 * the fragment's path state, root path and path label, then reloads. An invalid directory or an
 * empty root both reset to the root view and load the local books. Otherwise the label shows the
 * path relative to the root, and the fragment enters that directory.
 */
package com.torbedor.iReader.local.filelocal;

import android.os.Environment;
import android.text.Html;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.local.filelocal.DirectoryChooser.DirectoryChooserDialog;

import java.io.File;

class DirectoryChooserListener implements DirectoryChooserDialog.OnDirectoryChosenListener {
    final LocalBookFragment fragment;
    final DirectoryChooserDialog dialog;

    DirectoryChooserListener(LocalBookFragment localBookFragment, DirectoryChooserDialog dirChDlg) {
        fragment = localBookFragment;
        dialog = dirChDlg;
    }

    @Override
    public void onDirectoryChosen(DirectoryChooserDialog.DirectoryItem dirItem) {
        dialog.dismiss();
        String str = dirItem.path;
        // A path that no longer exists falls back to the book directory, which the next check then
        // treats as the chosen one.
        if (!new File(str).exists()) {
            str = PATH.getBookDir();
        }
        fragment.currentPathState.path = str;
        // Only the book directory resets the root, here to external storage. For any other path
        // the existing rootPath is kept for the checks and the relative path below.
        if (str.equals(PATH.getBookDir())) {
            fragment.rootPath = Environment.getExternalStorageDirectory().toString();
        }
        if (!LocalPathUtil.isValidDir(str)) {
            fragment.currentPathState.relativePath = File.separator;
            fragment.currentPathState.path = "";
            fragment.currentPathState.isRoot = true;
            fragment.rootPath = "";
            // The label is the root name in grey followed by the relative path, which is just the
            // separator at the root.
            fragment.localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>") + fragment.currentPathState.relativePath));
            fragment.loadLocalBooks();
        } else if ("".equalsIgnoreCase(fragment.rootPath)) {
            fragment.currentPathState.relativePath = File.separator;
            fragment.currentPathState.path = "";
            fragment.currentPathState.isRoot = true;
            fragment.rootPath = "";
            fragment.localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>") + fragment.currentPathState.relativePath));
            fragment.loadLocalBooks();
        } else {
            // This branch runs only for a valid directory under a non-empty root, so the relative
            // path is taken against that root.
            String relPath = LocalPathUtil.getRelativePath(fragment.rootPath, str);
            fragment.currentPathState.relativePath = relPath;
            fragment.currentPathState.path = str;
            fragment.currentPathState.isRoot = false;
            fragment.localPath.setText(Html.fromHtml(String.format("<font color=#666666>" + LocalPathState.rootName + "</font>") + fragment.currentPathState.relativePath));
            fragment.enterCurrentDir(true);
        }
    }
}
