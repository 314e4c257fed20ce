/*
 * Stacks an optional toolbar above a web view in a vertical layout and passes most settings
 * straight through to the web view. The toolbar is built only when addToolbar is true, which the
 * two XML constructors always pass. With the toolbar come a trends view at its end, a
 * back-navigation click listener and a shadow drawable. onLayout places the shadow just under the
 * toolbar and dispatchDraw paints it over the content. Title events from the web view become the
 * toolbar title, and the menu visibility is kept in menuState so that refreshMenu and flush can
 * apply it again.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.ui.view.NestedScrollWebView;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.ui.view.widget.titlebar.ImageMenu;
import com.torbedor.read.school.R;
import theme.PlayEntryViews;

/**
 * 封装Webview与ZYToolBar
 */
public class OnlineCoverView extends LinearLayout implements OnWebViewEventListener {

    /**
     * Each flag is one distinct bit, with values 1, 2, 4, 8, 16 and 32, so several can be OR-ed
     * into one int.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 0x00000001 << 1;
    public static final int FLAG_4 = 0x00000001 << 2;
    public static final int FLAG_8 = 0x00000001 << 3;
    public static final int FLAG_16 = 0x00000001 << 4;
    public static final int FLAG_32 = 0x00000001 << 5;

    private Context context;
    private ZYToolbar toolbar;
    private PlayTrendsView playTrendsView;
    private ProgressWebView webView;
    private MenuItem menuItem;
    private ImageMenu imageMenu;
    /**
     * Zero means the menu item is shown and any other value hides it; setMenuState reads it this
     * way.
     */
    private int menuState = 0;
    CoverViewListener listener;

    private boolean shadowEnabled = true;
    private Drawable shadowDrawable;
    private int shadowHeight;

    public OnlineCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(true);
    }

    public OnlineCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(true);
    }

    public OnlineCoverView(Context context, boolean addToolbar) {
        super(context);
        this.context = context;
        initView(addToolbar);
    }

    /**
     * When addToolbar is false, toolbar, playTrendsView and shadowDrawable all stay null, and the
     * null checks further down rely on that.
     */
    private void initToolbar(boolean addToolbar) {
        if (addToolbar) {
            toolbar = new ZYToolbar(getContext());
            toolbar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
            toolbar.setBackgroundColor(getResources().getColor(R.color.theme_bottom_bar_light));
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.general_titlebar_height)));

            playTrendsView = new PlayTrendsView(getContext());
            playTrendsView.setDefaultPadding();
            toolbar.addEndView(playTrendsView);
            toolbar.setNavigationOnClickListener(new CoverNavigationListener(this));

            // Index 0 puts the toolbar above the web view in the vertical order, even though the
            // web view is added after it.
            addView(toolbar, 0);
            shadowDrawable = ThemeManager.getInstance().getDrawable(R.drawable.cloud_slid_bar_layer);
            shadowHeight = ThemeManager.getInstance().getDimensionPixelSize(R.dimen.theme_shadow_up_height);
        }
    }

    public void initView(boolean addToolbar) {
        setOrientation(LinearLayout.VERTICAL);
        initToolbar(addToolbar);
        // Registering this view as the event listener is what routes page titles into
        // onWebViewEvent.
        webView = new NestedScrollWebView(context);
        webView.setBackgroundColor(Color.WHITE);
        webView.setEventListener(this);
        LayoutParams webPar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webPar);
        addView(webView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children so it lies on top of the upper edge of the web
        // view, not under it.
        super.dispatchDraw(canvas);
        if (toolbar != null && toolbar.getVisibility() == VISIBLE && shadowEnabled && shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (toolbar != null && shadowDrawable != null) {
            // The bounds start at the toolbar's bottom edge and extend shadowHeight pixels. For
            // example, a 48 px toolbar with a 6 px shadow gives a top of 48 and a bottom of 54.
            shadowDrawable.setBounds(0, toolbar.getMeasuredHeight(), getMeasuredWidth(), toolbar.getMeasuredHeight() + shadowHeight);
        }
    }

    /**
     * NavigationIcon显示隐藏
     *
     * @param state
     */
    public void setNavigationIconVisibility(int state) {
        // The state is compared only with VISIBLE, so INVISIBLE and GONE both hide the icon.
        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setVisible(state == VISIBLE, true);
    }

    public void showNavigationIcon() {
        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setVisible(true, true);
    }

    public void setMenuState(int state) {
        menuState = state;
        if (menuItem != null)
            menuItem.setVisible(state == 0 ? true : false);
    }

    public void removeTrendsView() {
        if (playTrendsView != null) {
            playTrendsView.endAnim();
            playTrendsView.setVisibility(GONE);
            // The trends view is unbound and removed before the field is cleared, so getThemeView
            // and getPlayTrendsView return null afterwards.
            PlayEntryViews.unbind(playTrendsView);
            toolbar.removeView(playTrendsView);
            playTrendsView = null;
        }
    }

    public ProgressWebView getWebView() {
        return this.webView;
    }

    public ProgressWebView getProgressWebView() {
        return this.webView;
    }

    public void attachFragment(com.torbedor.iReader.ui.fragment.WebFragment fragment) {
        webView.getWebView().setFragment(fragment);
    }

    public void setContentBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    public void setLoadingEnabled(boolean enable) {
        webView.setRefreshEnabled(enable);
    }

    public void setCoverEnabled(boolean enable) {
        webView.setEnabled(enable);
    }

    public void setRightIconVisibility(int visibility) {
        // This translates a View visibility into the menuState convention: VISIBLE maps to 0, and
        // anything else maps to 1.
        setMenuState(visibility == VISIBLE ? 0 : 1);
    }

    public void applyPrimary(int visibility) {
        setNavigationIconVisibility(visibility);
    }

    public void applySecondary(int visibility) {
        setRightIconVisibility(visibility);
    }

    /** Applies the toolbar's pending menu state and redraws it. */
    public void flush() {
        refreshMenu();
        if (toolbar != null) {
            toolbar.invalidate();
        }
    }

    public void refreshMenu() {
        // This applies the stored state again, so the menu item matches menuState after it
        // changes.
        setMenuState(menuState);
    }

    /**
     * This returns null when there is no toolbar or after removeTrendsView has run.
     */
    public android.view.View getThemeView() {
        return playTrendsView;
    }

    public void setCoverViewListener(CoverViewListener listener) {
        this.listener = listener;
    }

    public void setUrlOverrideListener(ProgressWebView.UrlOverrideListener listener) {
        webView.setUrlOverrideListener(listener);
    }

    public void setRefreshEnabled(boolean enable) {
        webView.setRefreshEnabled(enable);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setCacheMode(int mode) {
        webView.setCacheMode(mode);
    }

    @Override
    public void onWebViewEvent(CustomWebView view, int type, Object data) {
        // 4: page title received
        if (type == 4) {
            String title = (String) data;
            if (toolbar != null && !TextUtils.isEmpty(title) && !title.contains("reader.example"))
                toolbar.setTitle(title);
        }
    }

    public interface CoverViewListener {
        void onCoverEvent(OnlineCoverView view, int type, Object data);
    }

    public ZYToolbar getToolbar() {
        return toolbar;
    }

    public PlayTrendsView getPlayTrendsView() {
        return playTrendsView;
    }

    public void setShadowEnabled(boolean enable) {
        shadowEnabled = enable;
        // invalidate is needed because dispatchDraw only checks shadowEnabled during the next draw
        // pass.
        invalidate();
    }
}
