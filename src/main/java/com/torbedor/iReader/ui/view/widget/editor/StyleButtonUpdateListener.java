package com.torbedor.iReader.ui.view.widget.editor;

/**
 * Keeps the editor's bold and red buttons on the style at the cursor, and marks the picture
 * button full at 9 pictures.
 */
class StyleButtonUpdateListener implements ZyEditText.ZyUIUpdateListener {
    final ZyEditorView view;

    StyleButtonUpdateListener(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void onUpdate(boolean bold, boolean red, int books, int images) {
        view.setBoldSelected(bold);
        view.setRedSelected(red);
        if (view.insertImgButton != null) {
            view.insertImgButton.setTag(images >= 9);
        }
    }
}
