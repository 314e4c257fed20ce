package com.torbedor.iReader.ui.window;

/**
 * Shows and dismisses windows by id.
 */
public interface IWindowControl {
    void show(int id, AbsWindow window);

    void dissmiss(int id);
}
