package com.torbedor.iReader.ui.view.widget.editor;

/**
 * After a resume, the editor watches the keyboard again.
 */
class ResumeRunnable implements Runnable {
    final ZyEditorView view;

    ResumeRunnable(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.registerLayoutListener();
    }
}
