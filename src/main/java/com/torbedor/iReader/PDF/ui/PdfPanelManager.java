package com.torbedor.iReader.PDF.ui;

import android.content.Context;

import com.torbedor.iReader.app.APP;

/** The PDF reader's panel settings (kept for the PDF plugin); a reset of the app's settings clears them. */
public class PdfPanelManager {
    private static final PdfPanelManager sInstance = new PdfPanelManager();

    public static PdfPanelManager getInstance() {
        return sInstance;
    }

    public void reset() {
        APP.getAppContext().getSharedPreferences("pdf_panel", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
