/*
 * Shows a pop-up over the current activity's decor view that offers up to three recommended books.
 * showIfInRange and showOldUserWindow read a cached schedule entry and check the current time
 * against its start and end. When the time fits, they call showWindow, which stores the decor
 * view, the first-show flag and the pop id, then sends the request through requestAddBook.
 * fillWindow takes the parsed data, updates the caches, builds and wires the view, adds it hidden
 * and calls show, and showDialog fades it in. dismiss fades it out, and
 * AddBookWindowFadeOutListener and AddBookWindowDismissTask then detach it and call clearWindow.
 * The windowView field is the shared state: it is non-null from inflation until clearWindow, and
 * the showing checks read it.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.ChannelDataManager;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.AnimImageView;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBookWindow extends FragmentDialog {

    public static final int SHOW_FLAG_1 = 1;
    public static final int SHOW_FLAG_3 = 3;

    /**
     * The update version is part of the key, so each app version gets its own key.
     */
    public static final String RUN_TIMES_KEY = "RunTimes" + Device.APP_UPDATE_VERSION;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;

    /**
     * Appended to "10" to form the channel key that showOldUserWindow reads and that is deleted
     * once the pop-up has been shown or has expired.
     */
    public static final String FIRST_SHOW_CACHE_KEY = "oduf";      //老用户首次弹出缓存文件

    public static final String OLD_USR_FIRST_SHOW_KEY = "oldUsrAndFirstShow";   //老用户首次弹出标志

    public static final int MAX_SHOW_COUNT = 30;

    private AddBookWindowDismissListener dismissListener;

    /**
     * Set by fillWindow and nulled by clearWindow; isShowing, isWindowShown, handleBackKey and
     * dismiss all depend on it.
     */
    View windowView;

    /**
     * Captured in showWindow; fillWindow attaches the view to it and AddBookWindowDismissTask
     * removes the view from it.
     */
    ViewGroup decorView;

    /**
     * Set true once fillWindow has built and attached the view; while it is true, showIfPending
     * calls show again.
     */
    private boolean pendingShow;

    /**
     * Copied from showWindow; fillWindow uses it to set bit 30 of the pop id so the old-user
     * branch is chosen.
     */
    private boolean isFirstShow;

    private int popId;


    public AddBookWindow(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * Takes the channel "10" entry with the smallest id. It shows only when the time is strictly
     * inside the window. For example, with start 1000 and end 2000, a time of 1500 shows the
     * pop-up. A time of 2500 drops the entry, so the next call picks the next-earliest one. A time
     * of 500 leaves it cached.
     */
    public void showIfInRange() {
        ChannelDataManager datatableManager = ChannelDataManager.getInstance();
        //判断是否在展示区间内
        String windowsTurn = datatableManager.readData("10");
        JSONObject object = BookCityWindowHelper.parseEarliestItem(windowsTurn);
        // Null when the cache is empty, holds "null", or cannot be parsed.
        if (object == null) return;

        WindowSchedule schedule = new WindowSchedule();
        schedule.parse(object);

        long now = System.currentTimeMillis();
        if (now > schedule.startTime && now < schedule.endTime) {
            showWindow(object, false);
        } else if (now > schedule.endTime) {
            BookCityWindowHelper.removeCachedItem(schedule.id);
        } else {
            long out = schedule.startTime;
        }
    }

    /**
     * 展现老用户弹窗
     */
    public void showOldUserWindow() {
        // Uses only the first element of the old-user cache array. Empty, missing or malformed
        // data throws inside the try, is printed, and nothing is shown.
        ChannelDataManager datatableManager = ChannelDataManager.getInstance();
        String data = datatableManager.readData("10" + FIRST_SHOW_CACHE_KEY);

        try {
            JSONArray jsonArray = new JSONArray(data);
            JSONObject object = jsonArray.getJSONObject(0);
            WindowSchedule schedule = new WindowSchedule();
            schedule.parse(object);

            long now = System.currentTimeMillis();
            if (now > schedule.startTime && now < schedule.endTime) {
                showWindow(object, true);
            } else if (now > schedule.endTime) {
                // Once expired, the whole old-user cache file is deleted, not just this entry.
                BookCityWindowHelper.deleteCachedFile("10" + FIRST_SHOW_CACHE_KEY);
            } else {
                long out = schedule.startTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //如果有等待展现，则立即展现
    public void showIfPending() {
        // fillWindow calls show right after setting this flag. If that call was skipped by the
        // quick-click guard, this retries it.
        if (pendingShow) {
            show();
        }
    }

    /**
     * Nothing appears here. Without a current activity it returns before any request. Otherwise it
     * stores the state that fillWindow will read and starts the request.
     */
    private void showWindow(JSONObject object, boolean isFirstShow) {
        Activity activity = APP.getCurrActivity();
        if (activity == null) return;
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        WindowSchedule schedule = new WindowSchedule();
        schedule.parse(object);

        this.isFirstShow = isFirstShow;
        this.popId = schedule.id;
        requestAddBook(schedule.id + "");
    }

    public boolean isWindowShown() {
        // View.isShown is true only while the view is attached, visible, and all of its ancestors
        // are visible.
        return windowView != null && windowView.isShown();
    }

    /**
     * The back key is consumed whenever the pop-up is visible, even when a quick repeat skips the
     * dismiss. False lets the caller handle the key.
     */
    public boolean handleBackKey() {
        if (windowView != null && windowView.isShown()) {
            if (Util.inQuickClick()) return true;
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return windowView != null && windowView.isShown();
    }

    public void setDismissListener(AddBookWindowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Notifies the dismiss listener once and then unregisters it, so a later clear sends no second
     * notification. It also releases the manager's current-window slot.
     */
    final void clearWindow() {
        windowView = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
            setDismissListener(null);
        }
        BookCityWindowManager.getInstance().setCurrentWindow(null);
    }

    @Override
    public boolean showDialog() {
        // Returns true even when no view exists. Only a built view is faded in and logged as
        // exposed.
        if (windowView == null) return true;

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        windowView.startAnimation(animation);
        // The view was added as GONE in fillWindow; it becomes visible here while the 200 ms
        // fade-in runs.
        windowView.setVisibility(View.VISIBLE);

        final Map<String, String> params = new ArrayMap<>();
        params.put("page_type", "bookshelf");
        params.put("cli_res_type", "expose");
        params.put("block_type", "window");
        params.put("block_name", "书架推荐书籍弹窗");
        BEvent.showEvent(params, true, null);

        return true;
    }

    @Override
    public void dismiss() {
        // Does nothing unless the view is attached to a parent, so a call after the view has been
        // removed is ignored.
        if (decorView == null || windowView == null || windowView.getParent() == null)
            return;

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        // Keeps the view transparent after the fade ends, until the posted removal runs.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AddBookWindowFadeOutListener(this));
        animation.setDuration(200);
        windowView.startAnimation(animation);
    }

    @Override
    public void show() {
        // Rapid repeat calls are dropped here, which is why fillWindow also sets pendingShow.
        if (Util.inQuickClick()) return;
        super.show();
    }

    @Override
    public boolean canShow() {
        return super.canShow();
    }

    /**
     * The show date is recorded, and the cache entry is used up, before the empty-list check. An
     * empty book list therefore still uses the day's showing and the pop-up entry.
     */
    final void fillWindow(AddBookWindowData parsed) {
        if (parsed == null || parsed.books == null) return;

        Context context = APP.getAppContext();
        //记录展现时间
        SPHelperTemp.getInstance().setString(BookCityWindowHelper.WINDOW_SHOWED_TIME_KEY, "" + Util.getCurrDate());

        // Shift binds tighter than OR. Example: popId 5 on a first show gives 5 | 1073741824 =
        // 1073741829, and shifting right by 30 gives 1, which matches SHOW_FLAG_1. Otherwise 5 >>
        // 30 is 0.
        int tempPopId = isFirstShow ? (popId | 1 << 30) : popId;
        //老用户首次展示
        if ((tempPopId >> 30) == SHOW_FLAG_1) {
            SPHelperTemp.getInstance().setInt(OLD_USR_FIRST_SHOW_KEY, SHOW_FLAG_3);
            BookCityWindowHelper.deleteCachedFile("10" + FIRST_SHOW_CACHE_KEY);
            BEvent.event("pop04", "1");
        } else {
            BookCityWindowHelper.logPopEvent("pop05", tempPopId);
            BookCityWindowHelper.removeCachedItem(tempPopId);
        }

        // With no books, no view is built and pendingShow stays false.
        if (parsed.books.size() <= 0) return;

        windowView = View.inflate(context, R.layout.bookshelf_add_book, null);
        // A click listener makes the backdrop clickable, so touches on it are consumed instead of
        // reaching views underneath.
        windowView.setOnClickListener(new AddBookWindowClickListener(this));

        TextView title = (TextView) windowView.findViewById(R.id.add_book_title);
        TextView subTitle = (TextView) windowView.findViewById(R.id.add_book_se_text);
        // An empty title or subtitle keeps the text from the layout.
        if (!TextUtils.isEmpty(parsed.title)) {
            title.setText(parsed.title);
        }
        if (!TextUtils.isEmpty(parsed.subTitle)) {
            subTitle.setText(parsed.subTitle);
        }
        TextView leftBookName = (TextView) windowView.findViewById(R.id.left_book_name);
        TextView middleBookName = (TextView) windowView.findViewById(R.id.middle_book_name);
        TextView rightBookName = (TextView) windowView.findViewById(R.id.right_book_name);

        //封面图
        AnimImageView leftImage = (AnimImageView) windowView.findViewById(R.id.left_image_view);
        AnimImageView midImage = (AnimImageView) windowView.findViewById(R.id.middle_image_view);
        AnimImageView rightImage = (AnimImageView) windowView.findViewById(R.id.right_image_view);
        leftImage.setKeepRatio(true);
        leftImage.setAnimEnabled(true);
        // 1 / 0.75 gives a ratio of about 1.333 for all three covers.
        leftImage.setRatio(1.0f/0.75f);
        midImage.setKeepRatio(true);
        midImage.setAnimEnabled(true);
        midImage.setRatio(1.0f/0.75f);
        rightImage.setKeepRatio(true);
        rightImage.setAnimEnabled(true);
        rightImage.setRatio(1.0f/0.75f);

        //know按钮
        View knowButton = windowView.findViewById(R.id.cloud_btn_know);
        //书架
        View leftBookShelf = windowView.findViewById(R.id.left_book_container);
        View middleBookShelf = windowView.findViewById(R.id.middle_book_container);
        View rightBookShelf = windowView.findViewById(R.id.right_book_container);
        //勾
        ImageView leftCheck = (ImageView) windowView.findViewById(R.id.left_check_image);
        ImageView midCheck = (ImageView) windowView.findViewById(R.id.middle_check_image);
        ImageView rightCheck = (ImageView) windowView.findViewById(R.id.right_check_image);

        //加入事件监听
        BookSelectListener listener = new BookSelectListener(this, leftCheck, midCheck, rightCheck, knowButton);
        // The check tags hold the toggle state read by BookSelectListener and AddBookWindowConfirmListener. Middle
        // and right start false and become true only when their book exists; unused slots get no
        // click listener, so they stay false.
        leftCheck.setTag(true);
        midCheck.setTag(false);
        rightCheck.setTag(false);
        leftBookShelf.setOnClickListener(listener);
        //第一本书默认加载
        String bookName = parsed.books.get(0).bookName;
        leftBookName.setText(bookName);
        VolleyLoader volleyLoader = VolleyLoader.getInstance();
        String coverUrl = parsed.books.get(0).coverUrl;
        // The cover is fetched only when a URL is given; the download is saved to the icon path
        // derived from that URL.
        if (!TextUtils.isEmpty(coverUrl)) {
            String savePath = FileDownloadConfig.getDownloadFullIconPath(coverUrl);
            volleyLoader.get(coverUrl, savePath, new BookCoverLoadListener(this, leftImage));
        }
        //第二本书
        if (parsed.books.size() > 1) {
            midCheck.setTag(true);
            middleBookShelf.setOnClickListener(listener);
            middleBookShelf.setVisibility(View.VISIBLE);
            middleBookName.setText(parsed.books.get(1).bookName);
            String coverMidUrl = parsed.books.get(1).coverUrl;
            if (!TextUtils.isEmpty(coverMidUrl)) {
                String savePath = FileDownloadConfig.getDownloadFullIconPath(coverMidUrl);
                volleyLoader.get(coverMidUrl, savePath, new BookCoverLoadListener(this, midImage));
            }
        }
        //第三本书
        if (parsed.books.size() > 2) {
            rightCheck.setTag(true);
            rightBookShelf.setOnClickListener(listener);
            rightBookShelf.setVisibility(View.VISIBLE);
            rightBookName.setText(parsed.books.get(2).bookName);
            String coverRightUrl = parsed.books.get(2).coverUrl;
            if (!TextUtils.isEmpty(coverRightUrl)) {
                String savePath = FileDownloadConfig.getDownloadFullIconPath(coverRightUrl);
                volleyLoader.get(coverRightUrl, savePath, new BookCoverLoadListener(this, rightImage));
            }
        }
        //know按钮
        knowButton.setOnClickListener(new AddBookWindowConfirmListener(this, leftCheck, midCheck, rightCheck, parsed));
        View close = windowView.findViewById(R.id.close_btn);
        close.setOnClickListener(new AddBookWindowCloseListener(this));
        // The view is added GONE; showDialog makes it visible with a fade.
        windowView.setVisibility(View.GONE);
        // Without a decor view the view is never attached, so isShowing stays false.
        if (decorView != null) {
            decorView.addView(windowView);
        }
        pendingShow = true;
        show();
    }

    /**
     * The GET URL is the base, then appendURLParamNoSign's params, then id, usr and the
     * AccountInitializer params, each as &key=value. AddBookWindowDataListener receives the response.
     */
    private void requestAddBook(String id) {
        String url = URL.URL_BOOKSHELF_SEND_BOOK;
        url = URL.appendURLParamNoSign(url);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("usr", Account.getInstance().getUserName());
        AccountInitializer.addParams(params);
        for (String key : params.keySet()) {
            // Only values are URL-encoded; keys are appended as they are.
            url += "&" + key + "=" + Uri.encode(params.get(key));
        }

        HttpTask httpTask = new HttpTask();
        httpTask.setListener(new AddBookWindowDataListener(this));
        httpTask.request(url);
    }

}
