package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * An icon item of a TitleBar.
 */
public class ImageMenu extends Menu {
    private final int icon;
    private final View.OnClickListener onClick;

    public ImageMenu(int icon, View.OnClickListener onClick) {
        this.icon = icon;
        this.onClick = onClick;
    }

    @Override
    View createView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setOnClickListener(onClick);
        menuView = view;
        return view;
    }
}
