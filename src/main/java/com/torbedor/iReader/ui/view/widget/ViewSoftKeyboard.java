package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A spacer that stands where the soft keyboard is: it watches the window's visible area and takes
 * the keyboard's height while the keyboard is up (and keyboard handling is enabled).
 */
public class ViewSoftKeyboard extends View {
    EditText editView;
    final InputMethodManager inputMethodManager;
    private boolean enabled = true;
    private int keyboardHeight;

    public ViewSoftKeyboard(Context context) {
        this(context, null);
    }

    public ViewSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setEditText(EditText editText) {
        editView = editText;
    }

    /**
     * Starts watching layout passes for the keyboard.
     */
    public void prepare() {
        getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(this));
    }

    public void setKeyboardEnabled(boolean enable) {
        enabled = enable;
        if (!enable) {
            post(new SoftKeyboardHideTask(this));
        }
    }

    public void showKeyboard() {
        if (enabled && editView != null) {
            post(new SoftKeyboardShowTask(this));
        }
    }

    public void hideKeyboard() {
        if (editView != null) {
            inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard's height is what the window's visible area lost at the bottom.
     */
    void onGlobalLayoutChanged() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int height = getRootView().getHeight() - visible.bottom;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), enabled ? Math.max(keyboardHeight, 0) : 0);
    }
}
