package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The push-permission dialog: its confirm button opens the app's notification settings. */
class PermissionDialogListener implements IDefaultFooterListener {
    final BookBrowserFragment fragment;

    PermissionDialogListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object data) {
        if (what == 11 && fragment.getActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivity(intent);
        }
    }
}
