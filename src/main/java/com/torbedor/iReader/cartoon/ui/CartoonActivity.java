package com.torbedor.iReader.cartoon.ui;

/**
 * A reader screen that hides the system bars: dialogs shown over it call resetImmersive, and
 * restoreImmersive when they close. Readers that keep the bars leave both as they are.
 */
public interface CartoonActivity {

    default void resetImmersive() {
    }

    default void restoreImmersive() {
    }
}
