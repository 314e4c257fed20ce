package com.torbedor.iReader.View.box.listener;

/**
 * A step button of a seek row: the value before the step, the step, and whether the step ran
 * past the end (toStart) or below the start (toEnd) of the range.
 */
public interface ListenerSeekBtnClick {
    void onClick(int progress, int direction, boolean toStart, boolean toEnd);
}
