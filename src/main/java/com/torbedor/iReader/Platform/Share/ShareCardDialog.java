/*
 * Builds and shows a full-screen, bottom-anchored dialog that renders a book share card in up to
 * four visual styles inside a ViewPager, with three share-channel buttons and a close button. The
 * constructor inflates the layout and wires listeners; onCreate then unpacks the Bundle made by
 * createShareBundle and fills every page through refreshEditViews. For each page, refreshEditViews
 * applies the type-specific content and one of four style methods, then loads the cover, the
 * blurred background and the QR code. Fields such as ideaText, coverPath, qrBitmap, coverReady and
 * currentLayout are written while loading and read as each page is filled. For idea shares of type
 * 2 the note text is held in checkedNoteText; checkNote posts it to a server check, and a failed
 * request ends in onNoteCheckFailed, which shows a toast and closes the dialog.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.QrCodeUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditText;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.widget.ImageBlur;
import com.torbedor.read.school.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tab strip drives the pager through onTabChanged; the pager's own page changes go to
 * PageChangeListener.
 */
public class ShareCardDialog extends Dialog implements ShareTabView.TabChangeListener {
    /**
     * 分享的类型
     */
    public enum ShareType {
        SHARE_TYPE_IDEA,    // 分享想法
        SHARE_TYPE_COMMENT;    // 分享点评

        ShareType() {
        }
    }

    /**
     * Bundle keys written by createShareBundle and read back by loadShareData and
     * refreshEditViews, so both sides must use these constants.
     */
    public static final String KEY_TITLE = "Title";
    public static final String KEY_BOOK_NAME = "BookName";
    public static final String KEY_BOOK_ID = "BookId";
    public static final String KEY_DIGEST = "Digest";
    public static final String KEY_IDEA = "Idea";
    public static final String KEY_IDEA_TYPE = "IdeaType";
    public static final String KEY_AUTHOR = "Author";
    public static final String KEY_BOOK_URL = "BookUrl";
    public static final String KEY_IMAGE_URL = "ImageUrl";
    public static final String KEY_IMAGE_PATH = "ImagePath";
    public static final String KEY_VOTE_NUM = "VoteNum";
    public static final String KEY_CHAPTER_ID = "ChapterId";
    /**
     * Tag values for the share buttons set in initViews: friends gets 1, wechat 2 and weibo 3;
     * MODE_FIRST has the same value as MODE_DEFAULT.
     */
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_SECOND = 2;
    private static final int MODE_THIRD = 3;
    private static final int MODE_FIRST = 1;

    FrameLayout rootLayout;    // root布局
    private int gravity;
    private int animationStyle;
    private int sourceType;
    Activity activity;

    private String title;
    private String bookName;
    String bookId;

    /**** 分享内容相关 *****/
    /**
     * 想法文本
     */
    String ideaText;

    /**
     * 评论文本
     */
    CharSequence commentText;
    private String digest;
    private String imageUrl;
    private String author;
    private int ideaType;
    private String bookUrl;
    /**
     * Starts true and is set true again by loadCover when the cover file exists;
     * applyBlurBackground decodes the cached cover when it is true and the bundled default cover
     * when it is false.
     */
    boolean coverReady = true;

    private boolean nightMode = false;
    String coverPath;
    /**
     * Built at most once, on the first loadQrCode call, and then reused for every page, because
     * loadQrCode only builds it while it is null.
     */
    private Bitmap qrBitmap;
    ShareType shareType;
    Bundle shareData;
    ShareAdapter adapter;
    /**
     * Lazily created page views, one per pager page, shared by the adapter and refreshEditViews.
     */
    List<View> editViews;
    private ImageView closeButton;
    private View wechatButton;
    private View friendsButton;
    private View weiboButton;
    LinearLayout buttonLayout;

    /**
     * 37dp in pixels; refreshEditViews computes the same 37dp inline when it measures the digest
     * width.
     */
    private int horizontalMargin;

    private com.torbedor.iReader.guide.GuideManager guideView;

    // 是否拥有需要检测的想法或点评
    boolean hasNoteToCheck = false;

    // 检测中...
    boolean isChecking = false;

    // 需要检测的想法或点评
    String checkedNoteText;

    /**
     * A single listener instance serves all three share buttons.
     */
    private View.OnClickListener clickListener = new ShareWayClickListener(this);
    ShareCardListener shareListener;
    // 核心组件
    ViewPager viewPager;
    /**
     * Assigned only in styleIdeaItem, which styles page 0. In the synchronous path of loadCover it
     * is the target for the blurred cover, so only that page's layout receives the blur there.
     */
    ShareLayout currentLayout;
    ShareTabView tabView;

    private View dashDivider;

    /**
     * The arguments are stored before initViews runs because initViews reads shareType. The Bundle
     * itself is not unpacked until onCreate.
     */
    public ShareCardDialog(Activity context, int sourceType, ShareCardListener listener, final Bundle data, ShareType type) {
        super(context, R.style.DialogYesDimEnabled);
        activity = context;
        animationStyle = R.style.Animation_menuAnim;
        gravity = Gravity.BOTTOM;
        this.sourceType = sourceType;
        this.shareListener = listener;
        shareData = data;
        this.shareType = type;
        initViews(activity);
    }

    /**
     * 便捷生成一个分享数据
     */
    public static Bundle createShareBundle(String title, String bookName, String bookId, String chatperId, String idea,
            String digest, String author, String bookUrl, String imagePath, String imageCachePath, int voteNum,
            int ideaType) {

        // Null or empty strings are stored as "" so readers get a non-null value; chapterId is
        // stored as given. For example, passing a null author stores "" under KEY_AUTHOR, and a
        // null chatperId stores null.
        Bundle data = new Bundle();
        data.putString(ShareCardDialog.KEY_TITLE, StringUtil.isEmpty(title) ? "" : title);
        data.putString(ShareCardDialog.KEY_BOOK_NAME, StringUtil.isEmpty(bookName) ? "" : bookName);
        data.putString(ShareCardDialog.KEY_BOOK_ID, StringUtil.isEmpty(bookId) ? "" : bookId);
        data.putString(ShareCardDialog.KEY_CHAPTER_ID, chatperId);
        data.putString(ShareCardDialog.KEY_IDEA, StringUtil.isEmpty(idea) ? "" : idea);
        data.putString(ShareCardDialog.KEY_DIGEST, StringUtil.isEmpty(digest) ? "" : digest);
        data.putString(ShareCardDialog.KEY_AUTHOR, StringUtil.isEmpty(author) ? "" : author);
        data.putString(ShareCardDialog.KEY_BOOK_URL, StringUtil.isEmpty(bookUrl) ? "" : bookUrl);
        data.putString(ShareCardDialog.KEY_IMAGE_URL, StringUtil.isEmpty(imagePath) ? "" : imagePath);
        data.putString(ShareCardDialog.KEY_IMAGE_PATH, StringUtil.isEmpty(imageCachePath) ? "" : imageCachePath);
        data.putInt(ShareCardDialog.KEY_VOTE_NUM, voteNum);
        data.putInt(ShareCardDialog.KEY_IDEA_TYPE, ideaType);

        return data;
    }

    private void initViews(Context context) {
        // The layout is inflated with no parent and becomes the dialog's content view, so its root
        // is the FrameLayout kept in rootLayout.
        FrameLayout viewGroup = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.share_card, null);
        setContentView(viewGroup);
        horizontalMargin = Util.dipToPixel(context, 37);
        // Night mode is read once here; later night checks in refreshEditViews read the config
        // again rather than this field.
        nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        rootLayout = viewGroup;
        buttonLayout = (LinearLayout) viewGroup.findViewById(R.id.share_btn_layout);
        tabView = (ShareTabView) viewGroup.findViewById(R.id.share_book_tabhost);
        closeButton = (ImageView) viewGroup.findViewById(R.id.share_close_btn);
        wechatButton = viewGroup.findViewById(R.id.btn_share_wechat);
        friendsButton = viewGroup.findViewById(R.id.btn_share_friends);
        weiboButton = viewGroup.findViewById(R.id.btn_share_weibo);
        dashDivider = viewGroup.findViewById(R.id.share_dash_divider);

        // Each button carries its mode as a tag so one shared click listener can serve all three
        // buttons.
        wechatButton.setTag(MODE_SECOND);
        friendsButton.setTag(MODE_DEFAULT);
        weiboButton.setTag(MODE_THIRD);

        wechatButton.setOnClickListener(clickListener);
        friendsButton.setOnClickListener(clickListener);
        weiboButton.setOnClickListener(clickListener);
        tabView.setTabChangeListener(this);
        closeButton.setOnClickListener(new DismissClickListener(this));

        viewPager = (ViewPager) viewGroup.findViewById(R.id.share_book_viewpager);
        // Keeps up to four pages on each side of the current one, which covers every page
        // getEditViews creates.
        viewPager.setOffscreenPageLimit(4);   // 显示4个
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // A null shareType falls back to the idea type here; without this default the switch below
        // would throw a NullPointerException.
        if (shareType == null) {
            shareType = ShareType.SHARE_TYPE_IDEA;
        }

        // Only the comment type changes anything: it has a single page, so the tab strip is
        // hidden.
        switch (shareType) {
            case SHARE_TYPE_COMMENT:
                tabView.setVisibility(View.GONE);
                break;

        }

        // In night mode the close icon is tinted with the shared night-mode color filter;
        // otherwise the filter is cleared explicitly.
        if (nightMode) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.share_close);
            drawable.setColorFilter(Util.getNightModeColorFilter());
            closeButton.setImageDrawable(drawable);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.share_close);
            drawable.setColorFilter(null);
            closeButton.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. loadShareData must come first because the pages read its fields.
        // getEditViews must create editViews before refreshEditViews iterates over them. The pages
        // are filled with the loading state shown before the adapter is attached.
        super.onCreate(savedInstanceState);
        loadShareData();
        adapter = new ShareAdapter(getEditViews());
        refreshEditViews(true);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadShareData() {
        // A missing key reads as null for strings and 0 for ideaType, which selects neither check
        // path below.
        bookId = shareData.getString(KEY_BOOK_ID);
        ideaText = shareData.getString(KEY_IDEA);

        coverPath = shareData.getString(KEY_IMAGE_PATH);
        digest = shareData.getString(KEY_DIGEST);
        bookName = shareData.getString(KEY_BOOK_NAME);
        imageUrl = shareData.getString(KEY_IMAGE_URL);
        bookUrl = shareData.getString(KEY_BOOK_URL);
        author = shareData.getString(KEY_AUTHOR);
        ideaType = shareData.getInt(KEY_IDEA_TYPE);

        // For idea shares the idea text is always cleared, so the card starts without note text.
        // It is kept for a server check only when ideaType is 2. Example: ideaType 2 with idea
        // "abc" gives checkedNoteText "abc", hasNoteToCheck true and ideaText "". With ideaType 1
        // the text is simply dropped.
        if (ShareType.SHARE_TYPE_IDEA == shareType) {
            if (2 == ideaType) {
                checkedNoteText = ideaText;
                hasNoteToCheck = true;
            }
            ideaText = "";
        } else if (ShareType.SHARE_TYPE_COMMENT == shareType) {
            // For comments the HTML is parsed into commentText. ideaText keeps the raw HTML and
            // later acts as the "has content" flag in refreshEditViews.
            if (!StringUtil.isEmpty(ideaText)) {
                commentText = ZyEditorHelper.fromHtml(ideaText);
            }
        }
    }

    @Override
    public void show() {
        // The window is sized to match the parent, given its gravity and animation only on the
        // first show. The guide is posted 250 ms later for idea cards so it runs after the pager
        // is on screen.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = gravity;
            getWindow().setAttributes(lp);
            if (animationStyle != 0) {
                getWindow().setWindowAnimations(animationStyle);
            }
            if (shareType == ShareType.SHARE_TYPE_IDEA) {
                // 显示引导
                viewPager.postDelayed(new ShareGuideRunnable(this), 250);
            }
        }
        // The cancel and dismiss listeners are set on every call, replacing any set earlier.
        setOnCancelListener(new NavBarCancelListener(this));
        setOnDismissListener(new NavBarDismissListener(this));
        super.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key, touch and trackball event is forwarded to the activity's onUserInteraction,
        // because events consumed by the dialog's window do not pass through the activity's own
        // dispatch.
        notifyUserInteraction();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }

    private void notifyUserInteraction() {
        activity.onUserInteraction();
    }

    @Override
    public void onTabChanged(int index) {
        // Because % binds tighter than -, factor is index minus (current % 4), and the loop steps
        // the pager one page per call. Example: current 0 and index 3 give factor 3, moving
        // through 1, 2, 3; current 3 and index 1 give factor -2, moving through 2, 1.
        int factor = index - viewPager.getCurrentItem() % 4;
        for (int i = 0; i < (factor > 0 ? factor : -factor); i++) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + (factor > 0 ? 1 : -1));
        }
    }

    //**** 样式配置项 ****/

    /**
     * 白底样式，显示背景图片
     */
    private void styleIdeaItem(RelativeLayout coverLayout, TextView summaryText, TextView contentText,
            TextView bookNameText, TextView sloganText, ShareLayout shareLayout, View summaryLayout,
            View decorateLayout, ImageView cornerFlower, View decorateBarLayout, String coverUrl) {
        // The arguments are positional: refreshEditViews passes the slogan view as summaryText,
        // the digest view as bookNameText, the book-name view as sloganText and the dash divider
        // as decorateLayout. This style shows the blurred image layer on white and records
        // shareLayout as currentLayout for loadCover.
        summaryText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        // This setMargins call, and the 18dp one below for empty ideas, replace the 20dp left
        // margin refreshEditViews set earlier, leaving only a top margin.
        iconLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 15), 0, 0);
        contentText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_primary));
        bookNameText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        contentText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_share_content_bgt));
        sloganText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        currentLayout = shareLayout;
        shareLayout.setBorderVisible(false);
        shareLayout.setImageVisible(true);
        shareLayout.setBackgroundResource(R.color.white);
        // This resource background replaces the drawable set a few lines above, so only this one
        // remains.
        contentText.setBackgroundResource(R.drawable.shape_share_edit_sytle2_bg);
        summaryLayout.setBackgroundDrawable(null);
        decorateLayout.setVisibility(View.GONE);
        cornerFlower.setVisibility(View.GONE);
        decorateBarLayout.setVisibility(View.INVISIBLE);
        if (StringUtil.isEmpty(ideaText)) {
            iconLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 18), 0, 0);
        }
    }

    /**
     * 浅色背景样式，带角花
     */
    private void styleCommentItem(RelativeLayout coverLayout, TextView summaryText, TextView contentText,
            TextView bookNameText, TextView sloganText, ShareLayout shareLayout, View summaryLayout,
            View decorateLayout, ImageView cornerFlower, View decorateBarLayout) {
        // This light-background style hides the image layer and shows the corner flower only when
        // there is idea text; the same positional parameter mapping as styleIdeaItem applies.
        summaryText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        contentText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_primary));
        bookNameText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        sloganText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        shareLayout.setBorderVisible(false);
        shareLayout.setImageVisible(false);
        shareLayout.setBackgroundResource(R.color.share_color_fefff9);
        contentText.setBackgroundDrawable(null);
        decorateLayout.setVisibility(View.GONE);

        // The flower keeps a 1.98 width-to-height ratio. At widths up to 1080 it takes a third of
        // the width after a 30dp allowance; for example, if 30dp is 90px on a 1080px display,
        // width is (1080-90)*0.33 = 326 and height is 326/1.98 = 164. Wider displays fix the
        // height at 53dp instead.
        RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) cornerFlower.getLayoutParams();
        if (DeviceInfor.DisplayWidth() <= 1080) {
            // 减去外误差
            int minus = Util.dipToPixel(getContext(), 30);
            iconLayoutParams.width = (int) ((DeviceInfor.DisplayWidth() - minus) * 0.33f);
            iconLayoutParams.height = (int) (iconLayoutParams.width / 1.98f);
        } else {
            iconLayoutParams.height = Util.dipToPixel(getContext(), 53);
            iconLayoutParams.width = (int) (iconLayoutParams.height * 1.98f);
        }

        cornerFlower.setLayoutParams(iconLayoutParams);

        // setIdeaEmpty tells ShareLayout whether note text exists; with no idea the cover layout
        // gets an 18dp top margin and no left margin.
        if (StringUtil.isEmpty(ideaText)) {
            shareLayout.setIdeaEmpty(true);
            LinearLayout.LayoutParams lLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
            lLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 18), 0, 0);
        } else {
            shareLayout.setIdeaEmpty(false);
            cornerFlower.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 带边框样式
     */
    private void styleSharedIdeaItem(RelativeLayout coverLayout, TextView summaryText, TextView contentText,
            TextView bookNameText, TextView sloganText, ShareLayout shareLayout, View summaryLayout,
            View decorateLayout, ImageView cornerFlower, View decorateBarLayout) {
        // The bordered style uses the dedicated idea text color and a light background, with the
        // image layer hidden and a 15dp top margin, or 18dp when there is no idea.
        summaryText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        iconLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 15), 0, 0);
        contentText.setTextColor(getContext().getResources().getColor(R.color.share_color_idea_1));
        bookNameText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        sloganText.setTextColor(getContext().getResources().getColor(R.color.color_common_text_secondary));
        shareLayout.setBorderVisible(true);
        shareLayout.setImageVisible(false);
        shareLayout.setBackgroundResource(R.color.share_color_fffffdfd);
        contentText.setBackgroundResource(R.drawable.shape_share_sytle1_bg);
        summaryLayout.setBackgroundDrawable(null);
        decorateLayout.setVisibility(View.GONE);
        cornerFlower.setVisibility(View.GONE);
        decorateBarLayout.setVisibility(View.INVISIBLE);
        if (StringUtil.isEmpty(ideaText)) {
            iconLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 18), 0, 0);
        }
    }

    /**
     * 深色背景样式
     */
    private void stylePlainItem(RelativeLayout coverLayout, TextView summaryText, TextView contentText,
            TextView bookNameText, TextView sloganText, ShareLayout shareLayout, View summaryLayout,
            View decorateLayout, ImageView cornerFlower, View decorateBarLayout, View coverBottomLayout) {
        // The dark style: refreshEditViews passes the QR image view as coverBottomLayout, so the
        // padding reset applies to the QR code, which page 3 may also tint in loadQrCode.
        summaryText.setTextColor(getContext().getResources().getColor(R.color.share_color_ff665d4d));
        contentText.setTextColor(getContext().getResources().getColor(R.color.share_color_ff95805a));
        bookNameText.setTextColor(getContext().getResources().getColor(R.color.share_color_ff665d4d));
        sloganText.setTextColor(getContext().getResources().getColor(R.color.share_color_ff665d4d));
        coverBottomLayout.setPadding(0, 0, 0, 0);
        shareLayout.setBorderVisible(false);
        shareLayout.setImageVisible(false);
        shareLayout.setBackgroundResource(R.color.share_color_dark);
        contentText.setBackgroundDrawable(null);
        summaryLayout.setBackgroundDrawable(null);
        // The dash divider, passed in as decorateLayout, is shown only when there is idea text.
        if (TextUtils.isEmpty(ideaText)) {
            decorateLayout.setVisibility(View.GONE);
        } else {
            decorateLayout.setVisibility(View.VISIBLE);
        }
        cornerFlower.setVisibility(View.GONE);
        decorateBarLayout.setVisibility(View.INVISIBLE);

        if (StringUtil.isEmpty(ideaText)) {
            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
            iconLayoutParams.setMargins(0, Util.dipToPixel(getContext(), 18), 0, 0);
        }
    }

    /**
     * 按当前宽度重新测量布局，并返回视图的绘制缓存
     */
    Bitmap captureViewBitmap(View view) {
        // The view is re-measured at its current width with an unspecified height so the bitmap
        // covers the full content height even if it is taller than the visible area. It is then
        // laid out at the origin. The returned bitmap is the view's drawing cache.
        int w = view.getWidth();
        int h;

        int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        w = view.getWidth();
        h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);

        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    //**** View Pager 相关 ****/

    public List<View> getEditViews() {
        // Pages are created once: one page for comments and four for ideas. Each page's scroll
        // layout gets a NoOpTouchListener.
        if (editViews == null) {
            editViews = new ArrayList<View>();
            int size = (shareType == ShareType.SHARE_TYPE_COMMENT ? 1 : 4);
            for (int i = 0; i < size; i++) {
                View view = View.inflate(getContext(), R.layout.share_edit_item, null);
                view.findViewById(R.id.share_book_scroll_layout).setOnTouchListener(new NoOpTouchListener(this));
                editViews.add(view);
            }
        }
        return editViews;
    }

    /**
     * 刷新编辑区域数据源
     */
    public void refreshEditViews(boolean showLoading) {
        // limitHeight decides whether the book name sits beside the cover. contentHeight is
        // measured only on the first idea page and reused for all pages, since every page shows
        // the same digest.
        int limitHeight = Util.dipToPixel(getContext(), 106.6f);
        // 内容高度
        int contentHeight = 0;

        for (int i = 0, len = editViews.size(); i < len; i++) {
            View view = editViews.get(i);

            ShareLayout shareLayout = (ShareLayout) view.findViewById(R.id.share_layout);
            View summaryLayout = view.findViewById(R.id.share_edit_top_layout);
            ImageView cornerFlower = (ImageView) view.findViewById(R.id.share_corner_flower);
            TextView sloganView = (TextView) view.findViewById(R.id.share_edit_summary_icon);
            ShareTextView contentTextView = (ShareTextView) view.findViewById(R.id.share_edit_note);
            // Extra content height is enabled only on pages 0 and 2, the white and bordered
            // styles.
            if (i == 0 || i == 2) {
                contentTextView.setExtraHeightEnabled(true);
            }
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.share_rating_bar_view);
            View decorateBarLayout = view.findViewById(R.id.share_top_layout_decorate_bar);
            View coverBottomLayout = view.findViewById(R.id.share_dash_divider);
            RelativeLayout coverLayout = (RelativeLayout) view.findViewById(R.id.share_cover_layout);
            ImageView coverImageView = (ImageView) view.findViewById(R.id.share_book_cover);
            TextView rContentTextView = (TextView) view.findViewById(R.id.share_edit_content);
            TextView bookNameView = (TextView) view.findViewById(R.id.share_edit_content_author);
            TextView nameView = (TextView) view.findViewById(R.id.share_book_name);
            ProgressBar loadingBar = (ProgressBar) view.findViewById(R.id.loading);
            ImageView qdimgView = (ImageView) view.findViewById(R.id.share_book_drcode);

            // With no idea text, the cover row gets 20dp left and 18dp top margins; the style
            // methods called below reset these margins.
            if (StringUtil.isEmpty(ideaText)) {
                // 没想法之前，隔20dp
                LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
                iconLayoutParams.setMargins(Util.dipToPixel(getContext(), 20),
                        Util
                                .dipToPixel(getContext(), 18), 0, 0);
            }

            // 适配
            try {
                switch (shareType) {
                    case SHARE_TYPE_IDEA:
                        if (StringUtil.isEmpty(ideaText)) {
                            summaryLayout.setVisibility(View.GONE);
                            decorateBarLayout.setVisibility(View.INVISIBLE);
                        } else {
                            summaryLayout.setVisibility(View.VISIBLE);
                            decorateBarLayout.setVisibility(View.VISIBLE);
                        }

                        if (StringUtil.isEmpty(digest)) {
                            rContentTextView.setVisibility(View.GONE);
                        } else {
                            // Digests longer than 200 characters are cut to 197 plus "...", giving
                            // exactly 200; for example, a 250-character digest is shown as 197
                            // characters and an ellipsis.
                            rContentTextView.setText(digest.length() > 200 ? digest.substring(0, 197) + "..." : digest);
                        }
                        nameView.setText(getContext().getResources()
                                .getString(R.string.share_bookname_tip, bookName));

                        // 摘要高度
                        if (contentHeight == 0) {
                            // The available text width is the display width minus 2×37dp of dialog
                            // margin, 2×20dp of card padding and 10dp. For example, at 3px per dp
                            // on a 1080px display: 1080 - 222 - 120 - 30 = 708px.
                            int widthSpec = View.MeasureSpec
                                    .makeMeasureSpec(
                                            DeviceInfor.DisplayWidth()
                                                    - Util.dipToPixel(getContext(), 37) * 2
                                                    - Util.dipToPixel(getContext(), 20) * 2
                                                    - Util.dipToPixel(getContext(), 10),
                                            View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            rContentTextView.measure(widthSpec, heightSpec);
                            contentHeight = rContentTextView.getMeasuredHeight();
                        }

                        // 名称和图标位置
                        RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) nameView
                                .getLayoutParams();
                        // A digest shorter than 106.6dp leaves room to place the name to the right
                        // of the cover with an 8dp gap; otherwise the name gets a 20dp left margin
                        // and no RIGHT_OF rule is added.
                        if (contentHeight < limitHeight) {
                            // 并排
                            nameLp.leftMargin = Util.dipToPixel(getContext(), 8);
                            nameLp.addRule(RelativeLayout.RIGHT_OF, R.id.share_book_cover);
                        } else {
                            nameLp.leftMargin = Util.dipToPixel(getContext(), 20);
                        }
                        nameView.setLayoutParams(nameLp);
                        break;
                    case SHARE_TYPE_COMMENT:
                        // The comment card shows the stars only when the vote count is positive.
                        // It reuses the digest view for the book name, truncated at 200 like the
                        // digest, and shows the author followed by " 著".
                        sloganView.setText(getContext().getResources().getString(R.string.share_my_comment));
                        summaryLayout.setVisibility(View.VISIBLE);
                        bookNameView.setVisibility(View.VISIBLE);
                        // 相对想法，尺寸小一号
                        bookNameView.setTextSize(10);

                        if (shareData.getInt(KEY_VOTE_NUM) > 0) {
                            ratingBar.setVisibility(View.VISIBLE);
                            ratingBar.setRating(shareData.getInt(KEY_VOTE_NUM));
                        }
                        if (StringUtil.isEmpty(bookName)) {
                            rContentTextView.setVisibility(View.GONE);
                        } else {
                            rContentTextView
                                    .setText(bookName.length() > 200 ? bookName.substring(0, 197) + "..." : bookName);
                        }
                        bookNameView.setText(author + " 著");
                        bookNameView.setTextColor(getContext().getResources()
                                .getColor(R.color.color_common_text_secondary));
                        break;
                }

                // Page index selects the style; comment shares have only page 0, so they always
                // get the white style.
                switch (i) {
                    case 0:
                        styleIdeaItem(coverLayout, sloganView, contentTextView, rContentTextView, nameView, shareLayout,
                                summaryLayout, coverBottomLayout, cornerFlower, decorateBarLayout, coverPath);
                        break;
                    case 1:
                        styleCommentItem(coverLayout, sloganView, contentTextView, rContentTextView, nameView,
                                shareLayout,
                                summaryLayout, coverBottomLayout, cornerFlower, decorateBarLayout);
                        break;
                    case 2:
                        styleSharedIdeaItem(coverLayout, sloganView, contentTextView, rContentTextView, nameView,
                                shareLayout,
                                summaryLayout, coverBottomLayout, cornerFlower, decorateBarLayout);
                        break;
                    case 3:
                        stylePlainItem(coverLayout, sloganView, contentTextView, rContentTextView, nameView,
                                shareLayout,
                                summaryLayout, coverBottomLayout, cornerFlower, decorateBarLayout, qdimgView);
                        break;
                }

                //******************************
                // 核心内容
                //******************************

                // 加载封面和二维码
                boolean exceed = !ConfigMgr.getInstance().getGeneralConfig().mEnableNight && i == 3;
                // When no cache path was supplied, the path is derived from the cover URL's hash
                // under the cache directory. It is assigned on the first page and reused by the
                // rest.
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = PATH.getCacheDir() + imageUrl.hashCode();
                }

                // Each page loads the cover. While the file is missing, each call starts its own
                // download; once it exists, the image is decoded from the cache.
                loadCover(coverImageView, imageUrl, coverPath);
                loadQrCode(qdimgView, exceed);
                // For comments, the parsed commentText is used. Spanned text over 500 by
                // ZyEditText.getLength is cut to its first 497 chars plus "...". Plain ideaText
                // over 500 chars becomes 497 plus "...", i.e. 500 chars.
                if (!StringUtil.isEmpty(ideaText)) {
                    if (commentText != null) {
                        SpannableStringBuilder content;

                        if (commentText instanceof Spanned) {
                            int length = ZyEditText.getLength((Spanned) commentText);
                            if (length > 500) {
                                content = SpannableStringBuilder.valueOf(commentText.subSequence(0, 497));
                                content.append("...");
                            } else {
                                content = SpannableStringBuilder.valueOf(commentText);
                            }
                        } else {
                            content = SpannableStringBuilder.valueOf(commentText);
                        }
                        contentTextView.setText(content);
                    } else {
                        contentTextView.setText(ideaText.length() > 500 ? ideaText.substring(0, 497) + "..." : ideaText);
                    }
                    contentTextView.setVisibility(View.VISIBLE);
                } else {
                    contentTextView.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 更新交互：是否显示loading
            if (hasNoteToCheck && !StringUtil.isEmpty(checkedNoteText)) {
                if (showLoading) {
                    loadingBar.setVisibility(View.VISIBLE);

                    coverImageView.setVisibility(View.INVISIBLE);
                    rContentTextView.setVisibility(View.INVISIBLE);
                    nameView.setVisibility(View.INVISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);

                    coverImageView.setVisibility(View.VISIBLE);
                    rContentTextView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.VISIBLE);
                }
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }

    /*****
     ***********************************************************************************************************************
     ***
     *========================================================================================
     *
     * 核心方法区
     *
     *========================================================================================
     */

    private Bitmap createQrBitmap(String url, String savePath) {
        // Encodes the URL as a 256×256 black QR code with the app icon as logo, saved under
        // savePath. On failure, qrBitmap keeps its previous value, which is null on the first
        // call, and applyBitmap then leaves the view unchanged.
        Bitmap logo = VolleyLoader.getInstance().get(getContext(), R.mipmap.icon);
        try {
            qrBitmap = QrCodeUtil.encode(url, 256, 256, Color.BLACK, logo, savePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    /**
     * 加载封面
     */
    private void loadCover(ImageView targetView, String coverUrl, String savePath) {
        // Existence is checked on the coverPath field, which refreshEditViews passes as savePath.
        // When the file is missing and no URL is given but a bookId is, the download URL is built
        // from bookId. The downloaded image is handled by ImageHttpListener, and coverReady is
        // left unchanged in that branch.
        if (!FILE.isExist(coverPath)) {
            if (StringUtil.isBlank(coverUrl) && !StringUtil.isBlank(bookId)) {
                // 组装book cover 的URL；
                coverUrl = URL.URL_COVER_DOWNLOAD + bookId;
                coverUrl = URL.appendURLParam(coverUrl);
            }

            // 下载
            com.torbedor.net.HttpTask httpTask = new com.torbedor.net.HttpTask();
            httpTask.setEventListener(new ImageHttpListener(this, targetView));
            httpTask.download(coverUrl, coverPath);
        } else {
            coverReady = true;
            if (!StringUtil.isEmpty(coverPath)) {
                Bitmap coverBitmap = VolleyLoader.getInstance().get(coverPath, 0, 0);
                if (!BitmapUtil.isInvalid(coverBitmap)) {
                    targetView.setImageBitmap(coverBitmap);
                }
            }
            // 模糊作背景
            applyBlurBackground(currentLayout, coverPath);
        }
    }

    /**
     * 加载二维码
     */
    private void loadQrCode(ImageView targetView, boolean exceed) {
        // The QR content is built only once. A real bookId yields base + "/share/" + bookId +
        // "?shareUsr=" + user name + "&isCode=1&logCa=share_show&p2=" + channel; an empty or "0"
        // bookId encodes just the base URL. The cache file is named from the URL's hash plus
        // "_dr".
        if (qrBitmap == null) {
            StringBuilder sourceUrl = new StringBuilder(URL.URL_SHARE_BASE);
            if (TextUtils.isEmpty(bookId) || bookId.equals("0")) {
                //不在展示二维码
            } else {
                sourceUrl.append("/share/");
                sourceUrl.append(bookId);
                sourceUrl.append("?shareUsr=");
                sourceUrl.append(Account.getInstance().getUserName());
                sourceUrl.append("&isCode=1&logCa=share_show");
                sourceUrl.append("&p2=");
                sourceUrl.append(Device.channel);
            }
            String encodeUrl = sourceUrl.toString();
            //生成二维码
            qrBitmap = createQrBitmap(encodeUrl, PATH.getCacheDir() + encodeUrl.hashCode() + "_dr");
        }
        applyBitmap(targetView, qrBitmap, exceed);
    }

    /**
     * 显示二维码bitmap
     */
    private void applyBitmap(ImageView targetView, Bitmap qrBitmap, boolean exceed) {
        // An invalid bitmap returns early, leaving whatever the view already shows.
        if (BitmapUtil.isInvalid(qrBitmap)) {
            return;
        }
        if (exceed) {
            setNightImage(targetView, qrBitmap);
        } else {
            targetView.setImageBitmap(qrBitmap);
        }
    }

    /**
     * 夜间模式图片
     */
    private void setNightImage(ImageView targetView, Bitmap qrBitmap) {
        // The filter is set on a new drawable rather than on the bitmap, so other pages showing
        // the same qrBitmap stay unfiltered.
        Drawable bitmapDrawable = new BitmapDrawable(qrBitmap);
        bitmapDrawable.setColorFilter(Util.getNightModeColorFilter());
        targetView.setImageDrawable(bitmapDrawable);
    }

    /**
     * 将背景设置为模糊封面
     */
    public void applyBlurBackground(ShareLayout shareLayout, String path) {
        // 模糊作背景
        Bitmap blurBitmap;
        // When coverReady is true the cached cover at path is decoded; otherwise the bundled
        // default cover is used. An invalid source returns early. Nothing is set when the layout
        // or the blurred result is null.
        if (coverReady) {
            blurBitmap = VolleyLoader.getInstance().get(path, 0, 0);
        } else {
            blurBitmap = BitmapFactory
                    .decodeResource(getContext().getResources(), R.drawable.share_book_default_cover_icon);
        }
        if (BitmapUtil.isInvalid(blurBitmap)) {
            return;
        }
        final Bitmap blurred = ImageBlur.scaleBlurTint(blurBitmap, 30, 40, 5);
        if (shareLayout != null && blurred != null) {
            shareLayout.setImage(blurred);
        }
    }

    /**
     * 检测想法或者点评合法性
     */
    final void checkNote() {
        // Marks the check as running, then posts the note text as "content" along with the account
        // request parameters. An exception thrown while sending goes straight to
        // onNoteCheckFailed, which closes the dialog; isChecking is not reset here.
        isChecking = true;
        String url = URL.appendURLParam(URL.URL_SHARE_NOTE_CHECK);
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("content", checkedNoteText);
        AccountInitializer.addRequestParams(params);
        CommentHttpListener listener = new CommentHttpListener(this);
        try {
            PluginRely.postUrlString(false, url, listener, null, buildQueryString(params));
        } catch (Exception e) {
            e.printStackTrace();
            onNoteCheckFailed();
        }
    }

    /**
     * Joins the entries into key=value pairs separated by &. Null entries and entries with an
     * empty key or value are skipped. Values are URL-encoded and keys are not. The trailing & is
     * then removed. Example: {content: "a b", uid: ""} gives "content=a+b", and an empty map gives
     * "".
     */
    public static final String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(10);
        sb.setLength(0);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String val = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue()) + "&");
            }
        }
        String query = sb.toString();
        if (query.length() < 1) {
            return "";
        }
        return query.substring(0, query.length() - 1);
    }

    /**
     * 点检查完成后回调方法，提交回调
     */
    final void postShareCallback(int result) {
        // post callback
        IreaderApplication.getInstance().post(new NoteCheckRunnable(this, result));
    }

    /**
     * 想法不合法
     */
    final void onNoteCheckFailed() {

        // The toast is always shown; dismiss runs only if the dialog is still showing, so a call
        // made before show or after close only shows the toast.
        PluginRely.showToast(R.string.share_note_check_fail);

        if (isShowing()) {
            dismiss();
        }
    }
}
