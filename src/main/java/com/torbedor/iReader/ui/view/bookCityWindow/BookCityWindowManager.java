package com.torbedor.iReader.ui.view.bookCityWindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;

/**
 * Keeps the web windows of the book city and the shelf (one at a time), opened and closed from
 * pages' scripts, and who is told about them.
 */
public class BookCityWindowManager {

    /** Window type of the shelf's web window. */
    static final int TYPE_BOOKSHELF = 1;

    private static BookCityWindowManager sInstance;

    private CommonWindow currentWindow;
    private FragmentDialog currentDialog;
    private BookCityWindowListener listener;
    private WindowStateCallback windowCallback;
    private BookCityListener cityListener;
    private WindowJsListener jsListener;

    public static synchronized BookCityWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookCityWindowManager();
        }
        return sInstance;
    }

    public void setListener(BookCityWindowListener listener) {
        this.listener = listener;
    }

    public void setWindowCallback(WindowStateCallback callback) {
        windowCallback = callback;
    }

    public void setCityListener(BookCityListener listener) {
        cityListener = listener;
    }

    public void setJsListener(WindowJsListener listener) {
        jsListener = listener;
    }

    public void setCurrentWindow(FragmentDialog dialog) {
        currentDialog = dialog;
    }

    public void showWindow(int state, CommonWindow window) {
        currentWindow = window;
        window.extraAnimListener = windowCallback;
        window.show();
    }

    /** State 4 closes the window. */
    public void switchState(int state, CommonWindow window) {
        if (state == 4 && window != null) {
            dismissWindow(0, window);
        }
    }

    public void dismissWindow(int keyCode, CommonWindow window) {
        window.hide();
        // a window with a state callback is removed by it when the fade-out ends (state 4)
        if (window.animListener == null && window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        if (window == currentWindow) {
            currentWindow = null;
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * A page asks for a window (type 1, param is the WindowConfig JSON) or to close it (type 2).
     */
    public void showDialog(int type, String param) {
        if (type == 2) {
            if (currentWindow != null) {
                dismissWindow(0, currentWindow);
            }
            return;
        }
        Activity activity = APP.getCurrActivity();
        if (activity == null) {
            return;
        }
        WindowConfig config = new WindowConfig();
        config.parse(param);
        CommonWindow window = new CommonWindow(activity);
        window.setWindowType(TYPE_BOOKSHELF);
        window.getWebView().loadUrl(config.url);
        activity.addContentView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showWindow(1, window);
    }

    public void closeBookshelfWindow(String param) {
        closeWindowOfType(TYPE_BOOKSHELF);
    }

    /** The reader's window (it set the JS listener) runs the page's close script (param JSON). */
    public void closeMagazineWindow(String param) {
        if (jsListener != null) {
            jsListener.onJsCall(param);
        }
    }

    private void closeWindowOfType(int type) {
        if (currentWindow != null && currentWindow.getWindowType() == type) {
            dismissWindow(0, currentWindow);
        }
    }

    /** The shelf's order changed on the server: the shelf reloads (message 3002). */
    public void reorder(String bookInfo) {
        APP.sendEmptyMessage(3002);
    }
}
