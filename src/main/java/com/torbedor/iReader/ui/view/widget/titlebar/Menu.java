package com.torbedor.iReader.ui.view.widget.titlebar;

import android.view.View;

/**
 * An item on the right of a TitleBar; its view is made by the subclass.
 */
public abstract class Menu {

    public interface ClickListener {
        void onMenuClick(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    protected View menuView;

    public View getMenuView() {
        return menuView;
    }

    abstract View createView(android.content.Context context);
}
