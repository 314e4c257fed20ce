package com.torbedor.iReader.View.box.listener;

/**
 * A view's UI event with two values; true when handled.
 */
public interface IEventListener {
    boolean onUI_Event(int event, Object msg1, Object msg2);
}
