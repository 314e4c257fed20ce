package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The windows of one activity, shown over its content by id. Id 900000000 is the reader's menu.
 */
public class WindowControl implements IWindowControl {

    public static final int ID_MENU = 900000000;

    private final Activity mActivity;
    private final LinkedHashMap<Integer, AbsWindow> mWindows = new LinkedHashMap<>();

    public WindowControl(Activity activity) {
        mActivity = activity;
    }

    /**
     * A window already shown under the id gives way without animation.
     */
    @Override
    public void show(int id, AbsWindow window) {
        if (window == null) {
            return;
        }
        AbsWindow old = mWindows.get(id);
        if (old == window) {
            return;
        }
        if (old != null) {
            mWindows.remove(id);
            old.onClosed();
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setId(id);
        window.mControl = this;
        window.build(id);
        ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWindows.put(id, window);
        if (window.isAnimationEnabled()) {
            window.onEnterAnimation();
        }
        if (window.mListenerWindowStatus != null) {
            window.mListenerWindowStatus.onOpened(id);
        }
    }

    /**
     * The window leaves the list at once; it leaves the screen when its close animation ends. A
     * window still sliding in ignores the close (WindowBase.onCloseAnimation), so it stays listed.
     */
    @Override
    public void dissmiss(int id) {
        AbsWindow window = mWindows.get(id);
        if (window == null || window.isAnimationEnabled() && window instanceof WindowBase && ((WindowBase) window).animing) {
            return;
        }
        mWindows.remove(id);
        if (window.isAnimationEnabled()) {
            window.onCloseAnimation();
        } else {
            window.onClosed();
        }
    }

    public boolean isShowing(int id) {
        return mWindows.get(id) != null;
    }

    public AbsWindow getWindow(int id) {
        return mWindows.get(id);
    }

    public boolean hasShowWindow() {
        return !mWindows.isEmpty();
    }

    public boolean hasShowMenu() {
        return isShowing(ID_MENU);
    }

    public AbsWindow getMenuWindows() {
        return getWindow(ID_MENU);
    }

    public boolean canOpenMenu() {
        return !hasShowWindow();
    }

    public boolean canCloseMenu() {
        return hasShowMenu();
    }

    /**
     * Back and Menu close the last shown window; while one is shown, both are consumed.
     */
    public boolean dispathKey(KeyEvent event) {
        int code = event.getKeyCode();
        if (!hasShowWindow() || (code != KeyEvent.KEYCODE_BACK && code != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dissmiss(new ArrayList<>(mWindows.keySet()).get(mWindows.size() - 1));
        }
        return true;
    }

    /**
     * Removes every window at once.
     */
    public void clear() {
        ArrayList<AbsWindow> windows = new ArrayList<>(mWindows.values());
        mWindows.clear();
        for (AbsWindow window : windows) {
            window.onClosed();
        }
    }

    public void resetByMultiWindow(boolean immersive) {
        for (AbsWindow window : mWindows.values()) {
            window.setFitsSystemWindows(!immersive);
            window.requestLayout();
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for (AbsWindow window : mWindows.values()) {
            window.requestLayout();
        }
    }
}
