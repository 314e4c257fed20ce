package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.ui.extension.view.listener.ReadStyleClickListener;

import java.util.Map;

/**
 * The font panel: font size, font family, simplified/traditional, horizontal/vertical layout, the
 * themes (type 1) and layout styles (type 2) on offer, and a way to the reading-mode panel.
 */
public class WindowReadFont extends WindowReadBright {
    /**
     * The last chosen row of the panel, kept across openings.
     */
    public static int gLastItemIndex;

    private static final int MIN_FONT = 12;
    private static final int MAX_FONT = 80;

    private final BookData book;
    private final int languageMode;
    private final int splitMode;
    private final WindowReadType windowReadType;
    private ListenerFont listenerFont;
    private ReadStyleClickListener styleListener;
    private int fontSize;
    private String useTheme;
    private String useLayout;
    private String useStyle;
    private Map<String, ReadStyleItem> themes;
    private Map<String, ReadStyleItem> styles;
    private Map<String, ReadStyleItem> layouts;
    private LinearLayout themeRow;
    private LinearLayout styleRow;

    public WindowReadFont(Context context, BookData book, int languageMode, int splitMode) {
        super(context);
        this.book = book;
        this.languageMode = languageMode;
        this.splitMode = splitMode;
        windowReadType = new WindowReadType(context);
    }

    public void setListener(int fontSize, ListenerFont listener) {
        this.fontSize = fontSize;
        this.listenerFont = listener;
    }

    public void setUserSet(String theme, String layout, String style) {
        useTheme = theme;
        useLayout = layout;
        useStyle = style;
    }

    public void setSummaryMap(Map<String, ReadStyleItem> themes, Map<String, ReadStyleItem> styles, Map<String, ReadStyleItem> layouts) {
        this.themes = themes;
        this.styles = styles;
        this.layouts = layouts;
    }

    public void setListenerStyleItem(ReadStyleClickListener listener) {
        styleListener = listener;
    }

    public WindowReadType getWindowReadType() {
        return windowReadType;
    }

    /**
     * The layout that goes with a style: style_N with layout_N, theme_user with theme_user.
     */
    public ReadStyleItem getStyle2Layout(String styleName) {
        return layouts.get(styleName.replace("style_", "layout_"));
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        content.addView(stepSeekBar(MAX_FONT, MIN_FONT, fontSize, new ListenerSeek() {
            @Override
            public void adjust(View view, int value, int max) {
                fontSize = value;
                if (listenerFont != null) listenerFont.onChangeFontSize(value);
            }

            @Override
            public void onSeek(View view, int value, int max) {
            }
        }));

        LinearLayout options = new LinearLayout(getContext());
        options.addView(option("字体", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerFont != null) listenerFont.tryLoadFont();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        options.addView(option(languageMode == 0 ? "繁體" : "简体", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerFont != null) listenerFont.changeLanguage(languageMode != 0);
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (book == null || !book.isVerticalLayout() || splitMode == 0) {
            options.addView(option(book != null && book.isVerticalLayout() ? "横排" : "竖排", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerFont != null) listenerFont.changeHVLayout(book == null || !book.isVerticalLayout());
                }
            }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        options.addView(option("更多", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.show(900000002, windowReadType);
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(options);

        themeRow = new LinearLayout(getContext());
        styleRow = new LinearLayout(getContext());
        addItems(themeRow, themes, 1);
        addItems(styleRow, styles, 2);
        content.addView(themeRow);
        content.addView(styleRow);
        addButtom(content);
        changeThemeSelected(themes == null ? null : themes.get(useTheme));
        changeStyleSelected(styles == null ? null : styles.get(useStyle));
    }

    private TextView option(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private void addItems(LinearLayout row, Map<String, ReadStyleItem> items, final int type) {
        if (items == null) return;
        for (final ReadStyleItem item : items.values()) {
            TextView view = option(item.name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        changeThemeSelected(item);
                    } else {
                        changeStyleSelected(item);
                    }
                    if (styleListener != null) styleListener.onStyleClick(item, type);
                }
            });
            view.setTag(item);
            row.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void changeThemeSelected(ReadStyleItem item) {
        select(themeRow, item);
    }

    public void changeStyleSelected(ReadStyleItem item) {
        select(styleRow, item);
    }

    private static void select(LinearLayout row, ReadStyleItem item) {
        if (row == null || item == null) return;
        for (int i = 0; i < row.getChildCount(); i++) {
            View view = row.getChildAt(i);
            view.setSelected(item.name.equals(((ReadStyleItem) view.getTag()).name));
        }
    }
}
