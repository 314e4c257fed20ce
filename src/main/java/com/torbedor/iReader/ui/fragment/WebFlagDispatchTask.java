/*
 * Forwards value to coverView by bit: bit 1 calls applyPrimary and bit 2 calls applySecondary, so
 * flags 3 applies both and flags 0 applies neither.
 */
package com.torbedor.iReader.ui.fragment;

// 按标志位把数值分发给 coverView
class WebFlagDispatchTask implements Runnable {
    final WebFragment fragment;
    final int flags;
    final int value;

    WebFlagDispatchTask(WebFragment fragment, int flags, int value) {
        this.fragment = fragment;
        this.flags = flags;
        this.value = value;
    }

    @Override
    public void run() {
        if ((flags & 1) != 0) {
            fragment.coverView.applyPrimary(value);
        }
        if ((flags & 2) != 0) {
            fragment.coverView.applySecondary(value);
        }
    }
}
