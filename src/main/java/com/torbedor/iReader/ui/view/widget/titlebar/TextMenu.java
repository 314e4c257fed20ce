package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A text item of a TitleBar, made with TextMenu.Builder.
 */
public class TextMenu extends Menu {
    private CharSequence text;
    private int padding;
    private float textSize = 15f;
    private ColorStateList textColor;
    private View.OnClickListener onClick;

    public static class Builder {
        private final TextMenu menu = new TextMenu();

        public Builder setText(CharSequence text) {
            menu.text = text;
            return this;
        }

        public Builder setPadding(int padding) {
            menu.padding = padding;
            return this;
        }

        public Builder setTextSize(float size) {
            menu.textSize = size;
            return this;
        }

        public Builder setTextColor(ColorStateList color) {
            menu.textColor = color;
            return this;
        }

        public Builder setOnClickListener(final ClickListener listener) {
            menu.onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(v);
                }
            };
            return this;
        }

        public Builder setListener(final OnItemClickListener listener) {
            menu.onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            };
            return this;
        }

        public TextMenu build() {
            return menu;
        }
    }

    @Override
    View createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(textSize);
        view.setPadding(padding, 0, padding, 0);
        if (textColor != null) view.setTextColor(textColor);
        view.setOnClickListener(onClick);
        menuView = view;
        return view;
    }
}
