package com.torbedor.iReader.ui.view.widget.slidingBar;

/**
 * The look of a sliding tab bar's indicator.
 */
public interface SlidingBarStyle {

    /**
     * The plain underline.
     */
    class DefaultSlidingBarStyle implements SlidingBarStyle {
    }
}
