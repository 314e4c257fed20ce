package com.torbedor.iReader.ui.extension.dialog;

/**
 * A dialog's outcome: the event, two values that go with it and a flag.
 */
public interface ListenerDialogEvent {
    void onEvent(int event, Object positive, Object data, int flag);
}
