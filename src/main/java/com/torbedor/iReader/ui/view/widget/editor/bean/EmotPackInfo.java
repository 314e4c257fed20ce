package com.torbedor.iReader.ui.view.widget.editor.bean;

import java.util.ArrayList;

/**
 * An emoticon pack: its id, type, whether the user owns it, the size its emoticons show at, and its
 * emoticons.
 */
public class EmotPackInfo {
    public int id;
    public int type;
    public int own;
    public int show_width;
    public int show_height;
    public ArrayList<EmotInfo> emots = new ArrayList<>();
}
