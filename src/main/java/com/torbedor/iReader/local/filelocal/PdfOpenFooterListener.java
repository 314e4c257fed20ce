/*
 * Footer listener for a PDF prompt that branches on the event code. Code 1 does nothing. Code 11
 * records tg=1 in params and starts the PDF plugin from the current activity. Any other code
 * records tg=0, loads the pluginwebdiff_pdf plugin and loads the viewer class through the
 * application class loader. It then opens the book's path and name with that class and marks the
 * fragment for a local refresh.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import localbook.LocalBookItem;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PdfOpenFooterListener implements IDefaultFooterListener {
    final LocalBookFragment fragment;
    final ArrayMap params;
    final LocalBookItem book;

    PdfOpenFooterListener(LocalBookFragment localBookFragment, ArrayMap arrayMap, LocalBookItem bookInfo) {
        fragment = localBookFragment;
        params = arrayMap;
        book = bookInfo;
    }

    public void onEvent(int i, Object obj) {
        if (i != 1) {
            if (i == 11) {
                params.put("tg", "1");
                Plugin.startPluginPDF(APP.getCurrActivity());
                return;
            }
            params.put("tg", "0");
            // Any failure in loading the plugin or class, or in opening, is caught and printed.
            // pendingLocalRefresh then stays unchanged, because the failure skips the line that
            // sets it.
            try {
                PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                Class loadClass = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                LocalBookService.getInstance().openPdf(fragment.getActivity(), book.getPath(), book.getName(), loadClass);
                fragment.pendingLocalRefresh = true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
