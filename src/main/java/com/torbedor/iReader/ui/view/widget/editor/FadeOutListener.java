package com.torbedor.iReader.ui.view.widget.editor;

/**
 * The user's emoticon packs for the editors.
 */
class FadeOutListener {

    /**
     * An editor opened: its panel shows the packs on hand.
     */
    static void onEditorShow() {
    }
}
