/*
 * Builds a bookshelf pop-up menu and installs it as the base window's title bar, with three text
 * items and the rounded background layout all sharing one click listener. build() must run before
 * either animation, because the animations act on menuRoot and the title bar, which build() fills
 * in. The enter and close animations skip the base window's bottom-bar animations and use their
 * own isAnimating guard instead. The autoClose flag links the click listener to the close
 * animation: a click clears it, and the end of the enter animation sets it again. It decides
 * whether the menu icon slides back in when the menu closes.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.IBottomClickListener;

import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import anim.AnimUtil;

/**
 * Bookshelf pop-up menu. Each item click closes the window first, then passes the clicked view to
 * the IBottomClickListener. The view's tag tells the items apart.
 */
public class BookShelfWindowMenu extends WindowBase {
    /**
     * Converts 55 dp to pixels once, when the class loads, so the application context must already
     * exist at that point.
     */
    public static final int MENU_ITEM_HEIGHT = Util.dipToPixel(APP.getAppContext(), 55);
    private NightShadowLinearLayout nightShadowLayout;
    View menuIcon;
    private ViewGroup menuRoot;
    private TextView menuTextView;
    private TextView wifiView;
    IBottomClickListener bottomClickListener;
    private TextView localView;
    private TextView cloudView;

    /**
     * Shared by the click listener and onCloseAnimation(). It starts true and is set back to true
     * only when the enter animation ends.
     */
    boolean autoClose = true;
    /**
     * Stops a second enter or close animation from starting while one is already running.
     */
    boolean isAnimating = false;
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Cleared before close() so that, if onCloseAnimation() runs during the close, it
            // skips the menu icon slide-in.
            autoClose = false;
            close();
            if (bottomClickListener != null) {
                bottomClickListener.onClick(view);
            }
        }

    };

    public BookShelfWindowMenu(Context context) {
        super(context);
    }

    public BookShelfWindowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfWindowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the icon that onCloseAnimation() slides back in and makes visible. While it is null,
     * that step is skipped.
     */
    public void setMenuIpenIv(View menu_ipen_iv) {
        this.menuIcon = menu_ipen_iv;
    }

    @SuppressLint("InflateParams")
    @Override
    public void build(int style) {
        // The base build() runs first, so the base window's setup is done before the menu content
        // is added.
        super.build(style);

        enableAnimation();

        // The layout is inflated with no parent, so its root gets its layout parameters later,
        // from the addTitleBar call at the end of this method.
        nightShadowLayout = (NightShadowLinearLayout) LayoutInflater.from(APP.getAppContext()).inflate(R.layout.bookshelf_menu,
                null);
        nightShadowLayout.setRxRy(APP.getAppContext().getResources().getDimensionPixelSize(R.dimen.bookshelf_menu_radius),
                APP.getAppContext().getResources().getDimensionPixelSize(R.dimen.bookshelf_menu_radius));

        // The background layout also gets a tag and the shared listener, so a tap on it closes the
        // menu and is forwarded like an item.
        nightShadowLayout.setTag(-100);
        nightShadowLayout.setOnClickListener(clickListener);
        menuRoot = (ViewGroup) nightShadowLayout.findViewById(R.id.menu_root);

        wifiView = (TextView) nightShadowLayout.findViewById(R.id.bookshelf_menu_wifi);
        // These integer tags are the values the bottom-click listener reads to tell the three
        // items apart.
        wifiView.setTag(8);
        wifiView.setOnClickListener(clickListener);
        localView = (TextView) nightShadowLayout.findViewById(R.id.bookshelf_menu_local);
        localView.setTag(9);
        localView.setOnClickListener(clickListener);
        cloudView = (TextView) nightShadowLayout.findViewById(R.id.bookshelf_menu_cloud);
        cloudView.setTag(10);
        cloudView.setOnClickListener(clickListener);

        // The height is a fixed 2000 pixels, while the 80 dp top margin goes through dipToPixel2.
        // The title bar's own shadow is added by addTitleBar.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2000);
        params1.topMargin = Util.dipToPixel2(getContext(), 80);
        addTitleBar(nightShadowLayout, params1);
    }


    public void setIBottomClickListener(IBottomClickListener listener) {
        bottomClickListener = listener;
    }

    @Override
    public void onEnterAnimation() {
        // If an animation is already running, the call returns without doing anything and the menu
        // is left as it is.
        if (isAnimating)
            return;
        isAnimating = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.dialog_bookshelf_add_enter);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing both flags lets the next close animate, and lets a close that was not
                // caused by a click restore the menu icon.
                isAnimating = false;
                autoClose = true;
            }
        });
        menuRoot.startAnimation(anim);
        // Animates the title bar from 0 to 1 over 1500 ms, alongside the menu slide.
        AnimUtil.animate(mTitleBarLayout, 0f, 1.0f, 1500, false, null);
    }

    @Override
    public void onCloseAnimation() {
        if (isAnimating)
            return;
        isAnimating = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.dialog_bookshelf_add_exit);
        menuRoot.startAnimation(anim);
        AnimUtil.animate(mTitleBarLayout, 1.0f, 0f, 1500, false, null);
        // Slide the menu icon back in unless the menu was closed by a click
        if (menuIcon != null && autoClose) {
            // The icon slide starts 250 ms after the close begins. It runs over 250 ms from 60 dp
            // below to its own position, and the AnticipateOvershootInterpolator makes it pull
            // back and overshoot briefly.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation animation = new TranslateAnimation(0, 0, Util.dipToPixel(APP.getAppContext(), 60), 0);
                    animation.setDuration(250);
                    animation.setInterpolator(new AnticipateOvershootInterpolator());
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The icon is made visible only when the slide finishes, not when it
                            // starts.
                            menuIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    menuIcon.startAnimation(animation);
                }
            }, 250);
        }
    }
}
