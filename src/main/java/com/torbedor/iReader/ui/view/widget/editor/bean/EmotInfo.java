package com.torbedor.iReader.ui.view.widget.editor.bean;

/**
 * One emoticon of a pack: its id, name and the text it stands for.
 */
public class EmotInfo {
    public int id;
    public String name;
    public String sticker_str;
}
