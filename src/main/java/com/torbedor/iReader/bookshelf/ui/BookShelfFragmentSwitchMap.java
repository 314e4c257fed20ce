/*
 * Holds a lookup table indexed by BookShelfFragment.OpenMode ordinals that maps NONE to 1 and
 * Animation to 2, leaving any other slot at 0.
 */
package com.torbedor.iReader.bookshelf.ui;

class BookShelfFragmentSwitchMap {
    static final int[] $SwitchMap$com$torbedor$iReader$bookshelf$ui$BookShelfFragment$AnimationType = new int[BookShelfFragment.OpenMode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$torbedor$iReader$bookshelf$ui$BookShelfFragment$AnimationType[BookShelfFragment.OpenMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torbedor$iReader$bookshelf$ui$BookShelfFragment$AnimationType[BookShelfFragment.OpenMode.Animation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
