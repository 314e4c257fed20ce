package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A window holding a web page and a close button.
 */
public class CommonWindow extends AbsCommonWindow {

    private final WindowWebView webView;
    private int windowType;
    private WindowCloseListener closeListener;
    private final TextView titleView;
    private boolean expanded;

    public CommonWindow(Context context) {
        super(context);
        webView = new WindowWebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setPadding(24, 12, 24, 12);
        addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                } else {
                    BookCityWindowManager.getInstance().dismissWindow(0, CommonWindow.this);
                }
            }
        });
        addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowStateCallback(WindowStateCallback callback) {
        animListener = callback;
    }

    public void setCloseListener(WindowCloseListener listener) {
        closeListener = listener;
    }

    public WindowWebView getWebView() {
        return webView;
    }

    /** Expanded: the window is open over the screen (its background dims while it stays so). */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The page starts this far from the window's top. */
    public void setContentTop(int top) {
        ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = top;
        webView.requestLayout();
    }

    /** The page loaded (ok) and told its title, which the window shows. */
    public void setResult(boolean ok, String title) {
        titleView.setText(ok ? title : null);
    }
}
