/*
 * Handles the footer buttons of a dialog for a local PDF search result, opening the book in the
 * PDF reader or starting the PDF plugin.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.filelocal.LocalBookService;
import com.torbedor.iReader.plugin.search.LocalSearchBookInfo;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class SearchPdfOpenFooterListener implements IDefaultFooterListener {
    final LocalSearchBookInfo info;

    SearchPdfOpenFooterListener(LocalSearchBookInfo info) {
        this.info = info;
    }

    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int event, Object param) {
        // Event 1 returns without acting.
        if (event == 1) {
            return;
        }
        // Events other than 1 and 11 load the latest PDF diff plugin first, then resolve the
        // reader activity by name through the app class loader, so the plugin is loaded before
        // loadClass runs.
        if (event != 11) {
            try {
                PluginManager.loadLastVersionDiffPlugin("pluginwebdiff_pdf");
                Class pdfActivityClass = IreaderApplication.getInstance().getClassLoader().loadClass("com.torbedor.iReader.PDF2.ui.ActivityPDF2");
                LocalBookService.getInstance().openBook(APP.getCurrActivity(), info.mType, info.mBookPath, pdfActivityClass);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached only for event 11.
        Plugin.startPluginPDF(APP.getCurrActivity());
    }
}
