package com.torbedor.iReader.ui.view.widget.editor;

/**
 * After a resume with the keyboard up, the box takes the focus and the keyboard comes back.
 */
class ResumeKeyboardRunnable implements Runnable {
    final ZyEditorView view;

    ResumeKeyboardRunnable(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.editText.requestFocus();
        new ShowKeyboardRunnable(view).run();
    }
}
