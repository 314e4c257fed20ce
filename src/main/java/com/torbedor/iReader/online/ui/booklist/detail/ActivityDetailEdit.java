/*
 * Edit screen for a book list the user owns, fed by a detail request sent with the edit flag
 * "true". onCreate reads bookListId and bookListName from the intent, loadDetail sends the
 * request, parseBookListDetail turns the reply into detail, and refreshUi binds it on the UI
 * thread. Name and introduction edits open a WindowBookListEdit under id 900000010; updateBookList
 * sends only the fields that changed, and onUpdateSuccess then updates local state and reloads.
 * The static updated and dataChanged flags, together with clickCount, decide the result code that
 * finish hands back to the caller.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Entrance.CommentLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.ui.view.widget.base.ViewInflater;
import com.torbedor.iReader.ui.view.widget.titlebar.ImageMenu;
import com.torbedor.iReader.ui.window.WindowBookListEdit;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;
import theme.PlayEntryViews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足迹详情编辑界面
 *
 */
public class ActivityDetailEdit extends AbsActivityDetail {
    /**
     * 足迹信息修改事件通知key
     */
    public static final String EDIT_DETAIL_SHOW_EVENT = "editDetailShow";
    /**
     * Header counters, found in initHeaderView, so they stay null until the header is inflated.
     */
    protected TextView collectNumView;
    protected TextView commentNumView;
    protected TextView likeNumView;
    private PlayTrendsView trendsView;
    /**
     * 编辑的状态(编辑或是一般状态)
     */
    public EditStatus status = EditStatus.STATUS_NORMAR;
    /**
     * 书单内容发生修改
     */
    public static boolean updated;
    /**
     * 足迹信息发生变换
     */
    public static boolean dataChanged;
    /**
     * Guide overlay; while it is showing, dispatchKeyEvent lets it take the back key.
     */
    private GuideManager guideView;
    ImageMenu shareMenu;
    /**
     * finish treats an odd value as a changed sharing state: 3 % 2 == 1 returns result 4361 with
     * canShare, while 2 returns nothing from this branch.
     */
    int clickCount = 0;
    private LinearLayout commentLayout;
    private TextView addBookView;
    ImageView switchView;
    private EditText nameEdit;
    private EditText introduceEdit;
    /**
     * 100dp in pixels, computed once when the class is loaded, so the application context must
     * already be available then.
     */
    private static final int MIN_POPUP_WIDTH = Util.dipToPixel2(APP.getAppContext(), 100);

    /**
     * 页面状态，编辑、正常
     */
    public enum EditStatus {
        /**
         * STATUS_NORMAR is the initial state and the one switchToNormalStatus restores.
         */
        STATUS_EDIT, STATUS_NORMAR;

        EditStatus() {
        }
    }

    /**
     * One callback per screen, handed to every detail request, including retries from the retry
     * view.
     */
    private NetCallback callback = new EditDetailLoadCallback(this);
    /**
     * Set true just before an update request is sent; while it is true, updateBookList returns at
     * once, so a second tap cannot send a second request.
     */
    boolean saving = false;
    private String bookListName;

    public ActivityDetailEdit() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    /**
     * 显示足迹内容修改弹窗
     */
    public void showEditWindow(BookEditItem item) {
        // Gestures stay off while the edit window is open; hideEditWindow turns them back on.
        setGuestureEnable(false);
        WindowBookListEdit windowBookListEdit = new WindowBookListEdit(this);
        windowBookListEdit.setIntruduce(item.introduce);
        // Type 2 edits a single item's introduction here, while showInfoEditWindow uses type 1 for
        // the list's own name and introduction.
        windowBookListEdit.setCurrentType(2);
        windowBookListEdit.setIBookListClickListener(new BookListEditCallback(this, windowBookListEdit, item));
        // The same id is used by hideEditWindow, handleBack and showInfoEditWindow, so only one
        // edit window is tracked at a time.
        mControl.show(900000010, windowBookListEdit);
    }

    final void hideEditWindow() {
        setGuestureEnable(true);
        mControl.dissmiss(900000010);
    }

    public void refreshAdapter() {
        // The adapter may not exist yet before the first load, so a null adapter is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换添加书籍按钮的状态
     */
    private void updateAddButton(boolean isEnable) {
        if (isEnable) {
            addBookView.setEnabled(true);
            addBookView.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
            addBookView.setBackgroundResource(R.drawable.booklist_add_book_selector);
        } else {
            addBookView.setEnabled(false);
            addBookView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_disable));
            addBookView.setBackgroundResource(R.drawable.booklist_add_book_unalbe);
        }
    }

    /**
     * 切换到正常状态
     */
    public void switchToNormalStatus() {
        // Shows the read-only name and intro views, hides their edit fields, restores the title,
        // re-checks the share menu and redraws the list.
        status = EditStatus.STATUS_NORMAR;
        updateAddButton(true);
        nameView.setVisibility(View.VISIBLE);
        nameEdit.setVisibility(View.GONE);
        introduceView.setVisibility(View.VISIBLE);
        introduceEdit.setVisibility(View.GONE);
        updateMenuVisibility();
        mToolbar.setTitle(APP.getString(R.string.booklist_detail_edit));
        refreshAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dataChanged is static, so it is cleared here to keep a previous visit's change from
        // leaking into this screen's result.
        dataChanged = false;
        Intent intent = getIntent();
        // The extras are read before super.onCreate, so bookListId and bookListName are already
        // set for anything the base class does during creation.
        bookListId = intent.getStringExtra("bookListId");
        bookListName = intent.getStringExtra("bookListName");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindListeners() {
        // Uses the header views found in initHeaderView, which must have run first or these calls
        // fail on null views.
        super.bindListeners();
        commentLayout.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
        introduceView.setOnClickListener(clickListener);
        replenishSwitchView.setOnClickListener(clickListener);
        switchView.setOnClickListener(clickListener);
        addBookView.setOnClickListener(clickListener);
        // The name is capped at 15 characters and the introduction at 1000.
        Util.limitInputLength(nameEdit, 15);
        Util.limitInputLength(introduceEdit, 1000);
        introduceEdit.setOnTouchListener(new ParentTouchInterceptListener(this));
        listView.setKeyboardHideListener(new KeyboardHideListener(this));
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Replaces any header the base class set with this screen's edit header before its views
        // are looked up.
        headerView = View.inflate(APP.getAppContext(), R.layout.booklist_detail_edit_head, null);
        // 收藏数量
        collectNumView = (TextView) headerView.findViewById(R.id.booklist_collect_num_tv);
        commentLayout = (LinearLayout) headerView.findViewById(R.id.ll_comment);
        // 评论数量
        commentNumView = (TextView) headerView.findViewById(R.id.booklist_comment_num_tv);
        // 点赞数量
        likeNumView = (TextView) headerView.findViewById(R.id.booklist_like_num_tv);
        // 标签
        tagView = (TextView) headerView.findViewById(R.id.booklist_tag_tv);
        // 用户名称
        userNameView = (TextView) headerView.findViewById(R.id.booklist_username_tv);
        // 用户等级
        userLevelView = (TextView) headerView.findViewById(R.id.booklist_user_level_tv);
        // 书单名称
        nameView = (TextView) headerView.findViewById(R.id.booklist_name_tv);
        // 书单介绍
        introduceView = (TextView) headerView.findViewById(R.id.booklist_intruduce_tv);
        askView = (TextView) headerView.findViewById(R.id.ask_booklist_tv);
        // 书单修改时间
        timeView = (TextView) headerView.findViewById(R.id.booklist_time_tv);
        // 添加书籍
        addBookView = (TextView) headerView.findViewById(R.id.add_book);
        // 公开/私密切换
        switchView = (ImageView) headerView.findViewById(R.id.booklist_switch_iv);
        // 名字编辑框
        nameEdit = (EditText) headerView.findViewById(R.id.booklist_name_etv);
        introduceEdit = (EditText) headerView.findViewById(R.id.booklist_intruduce_etv);
        // The header is added before any adapter is set, which older Android versions require for
        // ListView headers.
        listView.addHeaderView(headerView);
        setCloseIcon(com.torbedor.read.school.R.drawable.booklist_replenish_close);
        listView.setAdapter(null);
    }

    /**
     * 给补充开关按钮设置图标
     */
    void setCloseIcon(final int resourceId) {
        // The icon is taken from VolleyLoader's cache, scaled to a 20dp square and drawn above the
        // text of the replenish switch.
        Bitmap bitmap = VolleyLoader.getInstance().get(APP.getAppContext(), resourceId);
        BitmapDrawable drawble = new BitmapDrawable(bitmap);
        int width = Util.dipToPixel2(getApplicationContext(), 20);
        drawble.setBounds(0, 0, width, width);
        replenishSwitchView.setGravity(Gravity.CENTER_VERTICAL);
        replenishSwitchView.setText("   ");
        replenishSwitchView.setCompoundDrawables(null, drawble, null, null);
    }


    void parseBookListDetail(String tag) {
        // detail is reset first: if msg is not OK it stays an empty BookListDetail, if parseDetail
        // returns null it becomes null, and if a later JSONException is thrown (for example a
        // missing "addition_books") the books already parsed are kept but the additions are not.
        detail = new BookListDetail();
        try {
            JSONObject jsonObject = new JSONObject(tag);
            if ("OK".equalsIgnoreCase(jsonObject.getString("msg"))) {
                JSONObject body = jsonObject.getJSONObject("body");
                detail = BookListParser.parseDetail(body);
                if (detail == null) {
                    return;
                }
                ownerName = detail.info.userName;
                JSONArray array = body.getJSONArray("books");
                detail.books = BookListParser.parseBooks(array);
                JSONObject jo = body.getJSONObject("addition_books");
                detail.info.additionTotal = jo.optInt("total");
                JSONArray jsonArray = jo.getJSONArray("addition_books");
                detail.additionBooks = BookListParser.parseAdditionBooks(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the binding to the UI thread, so it can be called from a network callback.
     */
    final void refreshUi() {
        runOnUiThread(new BindDetailRunnable(this));
    }

    private void setIntroduce(String intruduce) {
        // An empty or null introduction shows the "add description" prompt in the accent colour
        // instead of blank text.
        if (TextUtils.isEmpty(intruduce)) {
            introduceView.setText(APP.getString(R.string.booklist_detail_add_description));
            introduceView.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
        } else {
            introduceView.setText(intruduce);
            introduceView.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
        }
        // A new listener is attached on every call, so it runs after the layout of the text just
        // set.
        introduceView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeOnLayoutListener(this));
    }


    /**
     * Shows the share menu only when canShare equals "public" in any case; with no detail loaded,
     * nothing changes.
     */
    private void updateMenuVisibility() {
        if (detail != null) {
            if ("public".equalsIgnoreCase(detail.info.canShare)) {
                if (shareMenu != null && shareMenu.getMenuView() != null) {
                    shareMenu.getMenuView().setVisibility(View.VISIBLE);
                }
            } else {
                if (shareMenu != null && shareMenu.getMenuView() != null) {
                    shareMenu.getMenuView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here; handleBack closes an open edit window before it
            // finishes the screen.
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public EditStatus getStatus() {
        return status;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.booklist_detail_edit);
    }

    @Override
    protected void loadDetail() {
        // The request object is made once and reused; "true" is the same edit flag that
        // getEditFlag returns.
        if (request == null) {
            request = new BookListRequest();
        }
        request.requestDetail(bookListId, "true", callback);
    }


    /**
     * Each tappable header view is routed by identity. Replenish and comment navigation need
     * detail and bookListId (replenish also needs bookListName) or show a network error, retry
     * refuses when the net type is -1, and add-book launches with request code 4358, which
     * onActivityResult handles.
     */
    @Override
    protected void handleClick(View v) {
        if (v == replenishMoreView) {
            // 跳转书单补充界面
            if (detail == null || TextUtils.isEmpty(bookListId) || TextUtils.isEmpty(bookListName)) {
                APP.showToast(R.string.tip_net_error);
                return;
            }
            BookListLauncher.startBookListReplenish(APP.getCurrActivity(), detail.info.additionTotal, bookListId,
                    bookListName, detail.info.canAdd);
        } else if (v == nameView || v == introduceView) {
            showInfoEditWindow();
        } else if (v == commentLayout) {
            if (detail == null || TextUtils.isEmpty(bookListId)) {
                APP.showToast(R.string.tip_net_error);
                return;
            }
            CommentLauncher.startCommentList(this, bookListId, detail.info.name, detail.info.canAdd);
        } else if (v == retryView) {
            if (DeviceInfor.getNetType(APP.getAppContext()) == -1) {
                APP.showToast(R.string.booklist_nonet_toast);
                return;
            }
            loadDetail();
        } else if (v == switchView) {
            showSwitchPopup(switchView, APP.getString(R.string.booklist_detail_for_self),
                            APP.getString(R.string.booklist_detail_for_all));
        } else if (v == replenishSwitchView) {
            showSwitchPopup(replenishSwitchView, APP.getString(R.string.booklist_detail_close), APP.getString(R.string.booklist_detail_open));
        } else if (v == addBookView) {
            // 添加书籍
            startAddBook(2, 4358);
        }
    }

    /**
     * 名称和简介的编辑弹窗
     */
    private void showInfoEditWindow() {
        // Without loaded detail there is nothing to edit, so no window opens.
        if (detail == null) {
            return;
        }
        setGuestureEnable(false);
        WindowBookListEdit windowBookListEdit = new WindowBookListEdit(this);
        windowBookListEdit.setCurrentType(1);
        // The name comes from the displayed view, but the introduction comes from detail, with
        // null passed as "" so the window never gets null.
        if (nameView.getText() != null) {
            windowBookListEdit.setBookListName(nameView.getText().toString());
        }
        String introduce = detail.info.introduce;
        if (TextUtils.isEmpty(introduce)) {
            windowBookListEdit.setIntruduce("");
        } else {
            windowBookListEdit.setIntruduce(introduce);
        }
        windowBookListEdit.setIBookListClickListener(new BookListEditClickListener(this, windowBookListEdit));
        mControl.show(900000010, windowBookListEdit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 4358, whatever its resultCode, marks both flags and reloads, so finish
        // will then return 4359.
        if (requestCode == 4358) {
            updated = true;
            dataChanged = true;
            refreshDetail();
            initToolbar();
        }
    }

    /**
     * Left empty so a new intent neither calls super nor replaces the current list or its state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 重写此方法不做任何处理
    }

    /**
     * 更新书单数据
     *
     * @param betterName  新的足迹名称
     * @param introduceIn 新的描述信息
     */
    void updateBookList(String betterName, String introduceIn) {
        // Early exits for a pending save, restricted commenting or missing detail come before
        // saving is set, so these paths leave it false.
        if (saving) {
            return;
        }
        if (CommentPermissionUtil.isRestricted()) {
            return;
        }

        /** 书单修改接口调用 */
        if (detail == null) {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        saving = true;
        String name = null;
        String introduce = null;
        // Only changed fields are sent and unchanged ones stay null; for example a stored
        // introduction of null and an input of "" compare equal, so introduce stays null.
        if (!detail.info.name.equals(betterName)) {
            name = betterName;
        }
        if (!(detail.info.introduce == null ? "" : detail.info.introduce).equals(introduceIn)) {
            introduce = introduceIn;
        }
        new BookListRequest().updateBookList(name, introduce, detail, new UpdateResponseCallback(this, betterName, introduceIn));
    }


    /**
     * 更新书单成功后，修改数据，切换状态
     */
    final void onUpdateSuccess(String betterName, String intruduce) {
        // Local fields and views are updated at once, so the new name and introduction show before
        // the posted reload, which runs after this method returns, brings back fresh data.
        updated = true;
        setLoadingState(true);
        switchToNormalStatus();
        getHandler().post(new ReloadDetailRunnable(this));
        detail.info.name = betterName;
        detail.info.introduce = intruduce;
        nameView.setText(betterName);
        setIntroduce(intruduce);
        APP.showToast(APP.getString(R.string.booklist_detail_update_sucess));
    }

    @Override
    protected String getEditFlag() {
        // Same edit flag as the one loadDetail sends.
        return "true";
    }

    /**
     * An open edit window is dismissed instead of closing the screen; otherwise the screen
     * finishes.
     */
    private void handleBack() {
        if (mControl != null && mControl.isShowing(900000010)) {
            dismissEditWindow();
        } else {
            finish();
        }
    }

    final void dismissEditWindow() {
        // Runs on the UI thread, so it can be called from window or network callbacks.
        runOnUiThread(new DismissDialogRunnable(this));
    }

    private void setLoadingState(boolean isStart) {
        if (adapter != null) {
            adapter.setLoading(isStart);
        }
    }

    /**
     * 显示足迹内容显示/隐藏切换弹窗
     */
    private void showSwitchPopup(View item, String nameUnlock, String nameLock) {

        Paint paint = new Paint();
        paint.setTextSize(Util.sp2px(APP.getAppContext(), 12f));
        float width = Math.max(paint.measureText(nameUnlock), paint.measureText(nameLock)) + Util
                .dipToPixel(APP.getAppContext(), 15.0F) * 2;
        width = Math.max(width, Util.dipToPixel(APP.getAppContext(), 100.0F));

        int xOff = 0;
        // The negative offset equal to the anchor's height moves the popup up so its top lines up
        // with the anchor's top.
        int yOff = -item.getMeasuredHeight();
        int layoutId = ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.layout.booklist_detail_pop_switch_night : R.layout
                .booklist_detail_pop_switch;
        View view = ViewInflater.inflate(IreaderApplication.getInstance(), layoutId);
        SwitchPopupWindow popupWindow = new SwitchPopupWindow(view, (int) width, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFirstItem(nameUnlock);
        popupWindow.setSecondItem(nameLock);
        popupWindow.setOnItemClickListener(new PrivacyOptionClickListener(this, popupWindow, item));
        // Any exception from showing is swallowed, so in that case the popup just does not appear.
        try {
            popupWindow.showAsDropDown(item, xOff, yOff);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // An open guide takes the back press first and consumes it.
        if (this.guideView != null && this.guideView.isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.guideView.dismissGuide();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Order matters: a content change returns 4359 with no data; otherwise an odd clickCount
        // with loaded detail returns 4361 with canShare; otherwise no result is set.
        if (dataChanged) {
            setResult(4359);
        } else if (clickCount % 2 == 1) {
            if (detail != null) {
                Intent intent = new Intent();
                intent.putExtra("canShare", detail.info.canShare);
                setResult(4361, intent);
            }
        }
        super.finish();
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(com.torbedor.read.school.R.string.booklist_detail_edit);
        mToolbar.inflateMenu(R.menu.menu_booklistdetail_edit);
        // A play-trend view is built with dimension resources and added at the toolbar's end.
        trendsView = new PlayTrendsView(this);
        trendsView.setViewCustom(this.getResources().getDimensionPixelSize(R.dimen.audio_play_trend_long),
                this.getResources().getDimensionPixelSize(R.dimen.audio_play_trend_itempad),
                this.getResources().getDimensionPixelSize(R.dimen.audio_play_trend_item_width_bookshelf));
        trendsView.setApplyTheme(false);
        int padding = (int) (getResources().getDimension(R.dimen.play_icon_padding));
        trendsView.setPadding(padding, padding, padding, padding);
        mToolbar.addEndView(trendsView);
        PlayEntryViews.apply(trendsView);
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        // A repeated quick click is consumed, returning true without any handling.
        if (Util.inQuickClick()) {
            return true;
        }
        handleToolMenu();

        return super.onToolMenuItemClick(item);
    }

    @Override
    public void onNavigationClick(View view) {
        handleBack();
    }
}
