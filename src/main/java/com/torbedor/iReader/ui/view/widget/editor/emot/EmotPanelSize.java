package com.torbedor.iReader.ui.view.widget.editor.emot;

/**
 * Height of the emoticon panel where the keyboard's height is not known.
 */
public class EmotPanelSize {
    public static int defaultHeight = 600;
}
