/*
 * Holds four int color constants for highlight lines, in Android's packed ARGB form; the class has
 * no behavior.
 */
package com.torbedor.iReader.JNI.highlight;

public class HighlightLineColors {

    public final static int LINE_COLOR_GREEN = 0xFF56BB36;
    public final static int LINE_COLOR_BLUE = 0xFF42A9F1;
    public final static int LINE_COLOR_ORANGE = 0xFFFF7200;
    public final static int LINE_COLOR_PURPLE = 0xFFA45FDF;

    public HighlightLineColors() {
    }
}
