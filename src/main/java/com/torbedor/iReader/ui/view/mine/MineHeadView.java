/*
 * Header of the personal center page, switching between a logged-in block (nickname, level, VIP
 * and verified marks, reading stats) and a logged-out block. The owner calls showAccount or
 * showUserInfo after login and showLoggedOut after logout, and each also swaps which of the two
 * play-entry views is registered with PlayEntryViews. Avatar images load through VolleyLoader,
 * keyed by a tag on avatarView. They come back through MineHeadImageListener and are rounded and
 * shown on the UI thread by AvatarBitmapTask. Clicks on the login button, avatar, arrow and level
 * are forwarded to MineHeadListener.
 */
package com.torbedor.iReader.ui.view.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.WaveDrawable;
import com.torbedor.iReader.ui.view.widget.FlowLayout;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.uploadicon.AvatartFrameView;
import com.torbedor.read.school.R;

import theme.PlayEntryViews;
import userdata.MineUserInfo;

public class MineHeadView extends LinearLayout implements View.OnClickListener {

    private MineHeadListener listener;
    private TextView bookCountView;
    private TextView notLoginText;
    private TextView totalTimeView;
    private TextView todayTimeView;
    private PlayTrendsView loginPlayTrends;
    private PlayTrendsView unloginPlayTrends;
    private TextView titleText;
    private View loginButton;
    private View loginLayout;
    private View unloginLayout;
    /**
     * Package-private so the listener and the posted task can read its tag and set its image.
     */
    AvatartFrameView avatarView;
    private TextView arrowView;

    private View vipView;
    private TextView levelView;
    private View vView;

    private FlowLayout tagFlowLayout;

    public interface MineHeadListener {
        void onLoginClick();

        void onAvatarClick();

        void onStatsClick();
    }

    /**
     * This constructor inflates nothing, so every view field stays null; the other methods need
     * the inflated views.
     */
    public MineHeadView(Context context) {
        super(context);
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = APP.getLayoutInflater(getContext());
        inflater.inflate(R.layout.me_head_view, this);
        // The title is the view with id "title" (the support library declares the same id).
        titleText = (TextView) findViewById(R.id.title);
        tagFlowLayout = (FlowLayout) findViewById(R.id.mine_head_flow);
        loginButton = findViewById(R.id.btn_login);
        avatarView = (AvatartFrameView) findViewById(R.id.avatar);
        arrowView = (TextView) findViewById(R.id.arrow);
        vipView = findViewById(R.id.me_head_vip);
        levelView = (TextView) findViewById(R.id.me_head_lv);
        vView = findViewById(R.id.me_head_isV);
        todayTimeView = (TextView) findViewById(R.id.me_head_time_tody);
        totalTimeView = (TextView) findViewById(R.id.me_head_time_total);
        bookCountView = (TextView) findViewById(R.id.me_head_book_count);
        notLoginText = (TextView) findViewById(R.id.tv_not_login);
        loginPlayTrends = (PlayTrendsView) findViewById(R.id.audio_playentry_mine_login);
        unloginPlayTrends = (PlayTrendsView) findViewById(R.id.audio_playentry_mine_unlogin);
        notLoginText.setTextColor(ThemeManager.getInstance().getColor(R.color.theme_desc_text_color));
        loginLayout = findViewById(R.id.me_head_login);
        unloginLayout = findViewById(R.id.me_head_unlogin);


        // Starts in the logged-out look until showAccount or showUserInfo is called.
        loginLayout.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        vView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);

        showPlayEntry(unloginPlayTrends);
        tagFlowLayout.setMaxLines(3);


        // The default avatar is rounded here synchronously; later avatars go through setAvatar
        // instead.
        Bitmap tempBitmap = BitmapUtil.RoundCorner(
                BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_avatar_slide));
        if (tempBitmap != null) {
            avatarView.setImageBitmap(tempBitmap);
        }
        avatarView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        levelView.setOnClickListener(this);


    }

    /**
     * Fills the logged-in block from a MineUserInfo without touching the avatar; the level is
     * always shown, and the VIP and verified marks follow their flags.
     */
    public void showUserInfo(MineUserInfo userInfo) {
        loginLayout.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.GONE);
        updatePlayEntries(true);
        titleText.setText(userInfo.nickName);
        vipView.setVisibility(userInfo.isVip ? View.VISIBLE : View.GONE);
        levelView.setVisibility(View.VISIBLE);
        levelView.setText(userInfo.level);

        vView.setVisibility(userInfo.isVerified ? View.VISIBLE : View.GONE);
        totalTimeView.setText(String.valueOf(userInfo.totalReadTime));
        bookCountView.setText(String.valueOf(userInfo.bookCount));

    }

    /**
     * Today's time is shown as the raw integer, with no unit or formatting.
     */
    @SuppressLint("SetTextI18n")
    public void setTodayReadTime(int time) {
        todayTimeView.setText(time + "");
    }

    /**
     * The nickname and avatar URL come from the Account singleton; the stats are left as they are.
     */
    public void showAccount() {
        loginLayout.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.GONE);
        updatePlayEntries(true);
        titleText.setText(Account.getInstance().getNickname());
        String avatarUrl = Account.getInstance().getAvatar();
        loadAvatar(avatarUrl);
    }

    /**
     * Leaves the avatar as it was and resets the stats to the same dash placeholders that
     * clearStats uses.
     */
    public void showLoggedOut() {
        loginLayout.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        vView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        totalTimeView.setText("-");
        bookCountView.setText("-");
        unloginLayout.setVisibility(View.VISIBLE);
        updatePlayEntries(false);
        titleText.setText("未登录");
    }

    public void clearStats() {
        totalTimeView.setText("-");
        bookCountView.setText("-");
    }

    private void loadAvatar(String avatar_url) {
        // An empty URL clears the key tag first, so a request still in flight finds no matching
        // key and cannot replace the default avatar shown here.
        if (TextUtils.isEmpty(avatar_url)) {
            avatarView.setTag(R.id.bitmap_str_key, null);
            setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_avatar_slide));
        } else {
            String cacheKey = FileDownloadConfig.getDownloadFullIconPathHashCode(avatar_url);
            // The key is set before the request so the listener compares against it; a later call
            // with another URL overwrites it, which makes older responses stale.
            avatarView.setTag(R.id.bitmap_str_key, cacheKey);
            VolleyLoader.getInstance().get(avatar_url, cacheKey, new MineHeadImageListener(this));
        }
    }

    /**
     * Posting keeps the rounding and setImageBitmap on the UI thread, after any callback already
     * running; every avatar change after initViews goes through here.
     */
    void setAvatar(Bitmap bitmap) {
        post(new AvatarBitmapTask(this, bitmap));
    }

    public void setListener(MineHeadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored, including the click_login event.
        if (listener == null) return;
        if (v == loginButton) {
            listener.onLoginClick();
            BEvent.event("click_login");
        } else if (v == avatarView || v == arrowView) {
            listener.onAvatarClick();
        } else if (v == levelView) {
            listener.onStatsClick();
        }
    }


    /**
     * Only the not-logged-in text color follows a theme change here.
     */
    public void refreshTheme() {
        if (notLoginText != null) {
            notLoginText.setTextColor(ThemeManager.getInstance().getColor(R.color.theme_desc_text_color));
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a WaveDrawable background is replaced, rebuilt for the new size with the current
        // wave color. Any other background stays as it is.
        if (getBackground() != null && getBackground() instanceof WaveDrawable) {
            WaveDrawable drawable = new WaveDrawable(ThemeManager.getInstance().getColor(R.color.theme_wave_color));
            drawable.setBounds(0, 0, w, h);
            drawable.prepare();
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Exactly one of the two play entries is registered at a time, matching the visible block; the
     * other is unregistered and forced to gone.
     */
    private void updatePlayEntries(boolean loggedIn) {
        if (loggedIn) {
            showPlayEntry(loginPlayTrends);
            hidePlayEntry(unloginPlayTrends);
        } else {
            showPlayEntry(unloginPlayTrends);
            hidePlayEntry(loginPlayTrends);
        }
    }

    /**
     * Unregisters both, so neither reappears until showAccount, showUserInfo or showLoggedOut
     * registers one again.
     */
    public void hidePlayEntries() {
        hidePlayEntry(unloginPlayTrends);
        hidePlayEntry(loginPlayTrends);
    }

    public void refreshAvatarFrame() {
        // Skipped when the views were never inflated.
        if (avatarView != null) avatarView.setSelfFrame();
    }

    /** A shown play entry follows the audio player (PlayEntryViews decides visible or gone). */
    private static void showPlayEntry(View entry) {
        PlayEntryViews.register(entry);
    }

    /** A hidden play entry stays gone whatever the audio player does. */
    private static void hidePlayEntry(View entry) {
        PlayEntryViews.unregister(entry);
        if (entry != null) {
            entry.setVisibility(View.GONE);
        }
    }
}
