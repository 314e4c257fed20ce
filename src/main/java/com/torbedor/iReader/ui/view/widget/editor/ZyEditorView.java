/*
 * Hosts an editor control bar with an emoticon panel beneath it, and keeps the soft keyboard and
 * that panel in step so the bar stays put when switching between them. One of the initControlBar
 * methods must run first: it picks either the fullscreen layout, which drives a ZyEditText
 * supplied by the caller, or the layout with its own input box, then wires every click through
 * onClick. A global layout listener measures the visible window to work out the keyboard height,
 * which is stored through ZyEditorHelper, and setBottomPadding sizes the panel to match.
 * Visibility changes, pause and resume, multi-window and rotation all feed back into the same
 * padding and mode logic.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.editor.bean.BookInsertInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotPanelSize;
import com.torbedor.iReader.ui.view.widget.editor.emot.ZyEditorEmotView;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

public class ZyEditorView extends FrameLayout implements View.OnClickListener {
    private static final int TYPE_FULLSCREEN = 1;
    private static final int TYPE_WITH_EDIT = 2;

    private static final int MODE_KEYBOARD = 1;
    private static final int MODE_EMOT = 2;

    private Context context;
    private View controlBar;
    private View adjustStub;
    InputMethodManager inputMethodManager;

    private View styleButton;
    private ImageView boldButton, redButton;

    int layoutType; // 布局样式：全屏TYPE_FULLSCREEN  顶部有输入框TYPE_WITH_EDIT
    int mode; // 显示表情面板时为MODE_KEYBOARD（切换按钮显示键盘图标），显示键盘时为MODE_EMOT
    private int editorType; // 编辑器类型：书评、弹幕等

    private String bizId;
    private String bizExtra;

    private ZyEditorHelper.IInteractListener interactListener;

    ZyEditText editText;
    ImageView switchButton;
    ImageView insertImgButton;
    private ImageView insertBookButton;
    TextView countView;
    TextView submitButton;
    ZyEditorEmotView emotView;

    /**
     * Height last applied to the panel, in pixels. setBottomPadding overwrites it with whatever it
     * is given, so in multi-window it can hold 0 or the default panel height rather than a
     * measured keyboard.
     */
    private int keyboardHeight;
    private int navigationBarHeight;
    /**
     * Upper limit for an accepted navigation bar reading: the helper's value plus 1dp of slack. A
     * larger reading is treated as no bar.
     */
    private int maxNavigationHeight;
    /**
     * Copy of lastWindowHeight taken on entering multi-window, written back on leaving it.
     */
    private int savedWindowHeight;
    private boolean inMultiWindow;
    /**
     * Set only by onPause while visible, and onResume does nothing unless it is set.
     */
    private boolean pendingResume;

    int colorDim;
    int colorRed;
    private int colorTint;
    boolean imgAuthorized;
    String imgAuthTip;
    private HttpTask topicAuthTask;
    /**
     * While true, requestImgAuth sends no new request.
     */
    boolean authRequested;
    @VersionCode(750)
    private String maxLengthHint;

    int maxLength;
    /**
     * Key of the hint last applied by updateEditTextHint, not the hint text itself.
     */
    private String currentHint;


    public ZyEditorView(Context context) {
        super(context);
        initView(context);
    }

    public ZyEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZyEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with no parent and then added with MATCH_PARENT width and
     * WRAP_CONTENT height. The starting keyboard height comes from the value cached in
     * ZyEditorHelper. A layoutType of -1 marks the view as not yet set up, so setVisibility keeps
     * it GONE until an initControlBar call.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.zyeditor_layout, null);
        keyboardHeight = ZyEditorHelper.getKeyboardHeight();
        colorDim = getResources().getColor(R.color.color_59222222);
        colorRed = ZyEditText.RED;
        colorTint = getResources().getColor(R.color.color_80FFFFFF);
        maxNavigationHeight = ZyEditorHelper.getNavigationHeight(this.context);
        maxNavigationHeight += Util.dipToPixel2(1);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emotView = (ZyEditorEmotView) view.findViewById(R.id.zyeditor_emot_layout);
        pendingResume = false;
        inMultiWindow = false;
        layoutType = -1;
    }

    /**
     * Showing the panel hides the keyboard, while keyboard mode requests the keyboard before
     * swapping the icon.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (MODE_KEYBOARD == this.mode) {
            switchButton.setImageResource((TYPE_FULLSCREEN == layoutType ? R.drawable.zyeditor_switch_keyboard_fullscreen : R.drawable.zyeditor_switch_keyboard));
            emotView.onEmotShow();
            hideKeyboard();
        } else if (MODE_EMOT == this.mode) {
            showKeyboard();
            switchButton.setImageResource((TYPE_FULLSCREEN == layoutType ? R.drawable.zyeditor_switch_emot_fullscreen : R.drawable.zyeditor_switch_emot));
            emotView.onEmotHide();
        }
        // Padding is recomputed only in multi-window, where the height depends on mode, or when
        // switching to the panel while it is collapsed to 0. With no multi-window, the stored
        // keyboard height already reserves the space.
        if (isInMultiWindowMode() || (MODE_KEYBOARD == this.mode && emotView.getLayoutParams().height == 0)) {
            setBottomPadding(getKeyboardHeightForMode());
        }
    }

    /**
     * Only the switch to the panel is reported as an event.
     */
    private void toggleMode() {
        if (MODE_KEYBOARD == mode) {
            setMode(MODE_EMOT);
        } else {
            setMode(MODE_KEYBOARD);
            EditorEvents.eventShowEmot(editorType, isIdeaInBook());
        }
    }

    /**
     * True only when a submit button was bound and is visible. checkSubmit uses this to skip its
     * network check.
     */
    public boolean isIdeaInBook() {
        return submitButton != null && submitButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Dispatches by view identity. The switch button uses a 200ms debounce, the other buttons the
     * default quick-click window, and each handler returns early when its check fails.
     */
    @Override
    public void onClick(View view) {
        if (view == switchButton) {
            if (Util.inQuickClick(200L)) {
                return;
            }
            toggleMode();
        } else if (view == submitButton) {
            if (Util.inQuickClick()) {
                return;
            }
            if (!checkSubmit()) {
                return;
            }
            if (interactListener != null) {
                interactListener.submit(this, editText.getTextFormated());
            }
        } else if (view == adjustStub) {
            // Tapping this area hides the editor as INVISIBLE, which also hides the keyboard and
            // notifies uiListener.
            setVisibility(View.INVISIBLE);
        } else if (view == insertImgButton) {
            if (Util.inQuickClick()) {
                return;
            }
            if (!checkImgInsertLimit()) {
                return;
            }
            if (interactListener != null) {
                interactListener.insertImg(this);
            }
        } else if (view == insertBookButton) {
            if (Util.inQuickClick()) {
                return;
            }
            if (!checkBookInsertLimit()) {
                return;
            }
            if (interactListener != null) {
                interactListener.insertBook(this, editText.getBookIds());
            }
        } else if (view == styleButton) {
            if (Util.inQuickClick()) {
                return;
            }
            showStyleButtons();
        } else if (view == boldButton) {
            if (Util.inQuickClick()) {
                return;
            }
            toggleBold();
        } else if (view == redButton) {
            if (Util.inQuickClick()) {
                return;
            }
            toggleRed();
        } else if (view == editText) {
            onEditTextClick();
        }
    }

    /**
     * Any call made before initialisation forces GONE. On show, the multi-window state and
     * navigation bar are refreshed before the padding is computed, because
     * getKeyboardHeightForMode and setBottomPadding both read them. Any value other than VISIBLE
     * clears focus, hides the keyboard and calls uiListener.hide.
     */
    @Override
    public void setVisibility(int visibility) {
        if (layoutType == -1) {
            super.setVisibility(View.GONE);
            return;
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Reset so updateKeyboardHeight reports the bar position to uiListener once for each
            // showing.
            keyboardShown = false;
            EmotPackManager.onEditorShow();
            updateMultiWindowState();
            updateNavigationBarHeight();
            // mode is set directly before the padding call so the height is worked out for
            // keyboard mode. setMode then requests the keyboard and sets the icon.
            mode = MODE_EMOT;
            setBottomPadding(getKeyboardHeightForMode());
            editText.requestFocus();
            setMode(MODE_EMOT);
            EditorEvents.eventEditorShow(editorType, isIdeaInBook());
        } else {
            editText.clearFocus();
            hideKeyboard();
            if (uiListener != null) {
                uiListener.hide();
            }
        }
    }

    public void onResume() {
        if (!pendingResume) {
            return;
        }
        // The navigation bar is read again before the delayed runnables, since setBottomPadding
        // uses it.
        updateNavigationBarHeight();
        pendingResume = false;
        // When the keyboard was up with the panel open, ResumeRunnable waits 500ms so it runs
        // after the ResumeKeyboardRunnable posted at 200ms. Otherwise it runs at once.
        int delay = 0;
        if (getVisibility() == View.VISIBLE && emotView.getLayoutParams().height > 0) {
            if (MODE_EMOT == mode) {
                delay = 500;
                postDelayed(new ResumeKeyboardRunnable(this), 200L);
            } else {
                // The panel was showing, so only focus is restored and the keyboard stays closed.
                editText.requestFocus();
            }
        }
        postDelayed(new ResumeRunnable(this), delay);
    }

    /**
     * Saves the draft under editorType and stops layout callbacks while paused. The keyboard is
     * hidden only if it was the visible input and the panel still holds its space.
     */
    public void onPause() {
        if (getVisibility() == View.VISIBLE) {
            pendingResume = true;
            editText.saveCache(editorType);
            unregisterLayoutListener();
            if (MODE_EMOT == mode && emotView.getLayoutParams().height > 0) {
                hideKeyboard();
            }
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindow) {
        inMultiWindow = isInMultiWindow;
        if (inMultiWindow) {
            // 进入分屏时记录屏幕尺寸
            savedWindowHeight = lastWindowHeight;
        }
        if (getVisibility() == View.VISIBLE) {
            int height = getKeyboardHeightForMode();
            setBottomPadding(height);
            // The current mode is re-applied, to refocus and request the keyboard or panel again,
            // when the keyboard is active with panel space or when the helper height is -1.
            if ((MODE_EMOT == mode && emotView.getLayoutParams().height > 0) || -1 == height) {
                editText.requestFocus();
                setMode(mode);
            }
        }
        if (!inMultiWindow) {
            // 退出分屏模式确保记录的是分屏前的尺寸
            lastWindowHeight = savedWindowHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getVisibility() == View.VISIBLE) {
            // 从竖屏切换到横屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (MODE_EMOT == mode && emotView.getLayoutParams().height > 0) {
                    // After rotating to landscape, the keyboard is requested again if it was the
                    // visible input.
                    showKeyboard();
                }
            } // 从横屏切换到竖屏
            else if (MODE_KEYBOARD == mode && !isInMultiWindowMode()
                    && EmotPanelSize.defaultHeight == emotView.getLayoutParams().height) {
                // Rotating back to portrait while the panel shows at its default height, as set
                // for landscape fullscreen, resizes the panel to the stored keyboard height.
                setBottomPadding(getKeyboardHeightForMode());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed while the observer is still the attached one, and the keyboard
        // is hidden afterwards.
        unregisterLayoutListener();
        super.onDetachedFromWindow();
        hideKeyboard();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLayoutListener();
    }

    /**
     * Text is cleared and the hint replaced only when the key changes. Calling twice with key "a"
     * changes nothing the second time, while a null key clears the text on every call.
     */
    public void updateEditTextHint(String key, String hint) {
        if (editText == null) {
            return;
        }
        if (currentHint == null || key == null || !key.equals(currentHint)) {
            currentHint = key;
            editText.setText("");
            editText.setHint(hint);
        }
    }

    private ZyEditorHelper.IUIListener uiListener;

    public void setUIListener(ZyEditorHelper.IUIListener listener) {
        uiListener = listener;
    }

    @VersionCode(742)
    public void setInteractListener(ZyEditorHelper.IInteractListener listener) {
        interactListener = listener;
    }

    private boolean keyboardShown;

    /**
     * Uses the application's input method service and caches it. A false result from showSoftInput
     * schedules ShowKeyboardRunnable after 200ms, and a RuntimeException is ignored.
     */
    private void showKeyboard() {
        if (context == null) {
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) APP.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        try {
            // showSoftInput 失败时稍后重试
            boolean show = inputMethodManager.showSoftInput(editText, 0);
            if (!show) {
                editText.postDelayed(new ShowKeyboardRunnable(this), 200L);
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Acts only while the input method reports itself active. It reads editText's window token, so
     * it relies on an initControlBar call having set editText.
     */
    private void hideKeyboard() {
        if (context == null) {
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) APP.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Visible frame height at the last measurement. A value of 0 means no baseline, and every
     * setBottomPadding call sets it to 0.
     */
    private int lastWindowHeight;

    /**
     * Derives the keyboard height from the change in the visible display frame. Example: root
     * 1920, previous height 1800, now 1100 gives a delta of 700; since 700 * 4 >= 1920 and 700 <=
     * 1536, the keyboard is open, spanning 1920 - 1100 = 820. In portrait with a 60px status bar
     * and no navigation bar, that gives 760. Going back from 1100 to 1800 gives -700, which counts
     * as closing.
     */
    final void updateKeyboardHeight() {
        if (getVisibility() != View.VISIBLE || isInMultiWindowMode()) {
            return;
        }
        Rect rect = new Rect();
        getRootView().getWindowVisibleDisplayFrame(rect);
        int windowHeight = rect.bottom - rect.top;
        int rootViewHeight = getRootView().getHeight();
        int deltaHeight;
        // With no baseline the delta equals the whole visible height. That usually exceeds 80% of
        // the root and is ignored, but a frame already shrunk by an open keyboard passes as an
        // opening.
        if (lastWindowHeight == 0) {
            lastWindowHeight = windowHeight;
            deltaHeight = lastWindowHeight;
        } else {
            deltaHeight = lastWindowHeight - windowHeight;
            lastWindowHeight = windowHeight;
        }
        // Example: a 300px change on a 1920px root is ignored, because 1200 < 1920.
        if (Math.abs(deltaHeight) * 4 < rootViewHeight || deltaHeight > rootViewHeight * 0.8) {
            // 高度变化小于四分之一或大于80%时不处理
            return;
        }
        if (deltaHeight > 0) {
            // 输入法打开了
            int height = rootViewHeight - lastWindowHeight;
            int statusHeight = 0;
            if (ZyEditorHelper.isLandscape()) {
                if (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
                    statusHeight = PluginRely.getStatusBarHeight(); // 横屏显示状态栏的情况,否则不计算状态栏
                }
            } else {
                statusHeight = PluginRely.getStatusBarHeight();
            }
            if (navigationBarHeight == 0) {
                updateNavigationBarHeight();
            }
            int kboardHeight = height - statusHeight - navigationBarHeight;
            if (kboardHeight != keyboardHeight) {
                keyboardHeight = kboardHeight;
                ZyEditorHelper.setKeyboardHeight(keyboardHeight);
                setBottomPadding(getKeyboardHeightForMode());
            }
            // 键盘已打开，同步为键盘模式
            if (MODE_EMOT != mode) {
                setMode(MODE_EMOT);
            }
            if (!keyboardShown && uiListener != null) {
                // Example: a visible height of 1100, a bar of 120 and a status bar of 60 give posY
                // 1040. keyboardShown limits this to one call per showing.
                int posY = windowHeight - controlBar.getHeight() + statusHeight;
                uiListener.show(posY, keyboardHeight);
                keyboardShown = true;
            }
        } else {
            // 键盘关闭
            if (emotView.isEmotHidden()) {
                if (TYPE_FULLSCREEN == layoutType) {
                    setBottomPadding(0);
                } else {
                    setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver layoutObserver;

    /**
     * If the view now belongs to a different tree, the listener is removed from the old observer
     * first. A new listener is added only when none is held, so repeated calls add no duplicates.
     */
    final void registerLayoutListener() {
        if (layoutObserver == null || getViewTreeObserver() != layoutObserver) {
            unregisterLayoutListener();
            layoutObserver = getViewTreeObserver();
        }
        if (layoutListener == null) {
            layoutListener = new KeyboardHeightListener(this);
            layoutObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void unregisterLayoutListener() {
        if (layoutListener != null) {
            // Methods on a dead ViewTreeObserver throw, so removal is skipped in that case. The
            // listener reference is dropped either way.
            if (layoutObserver != null && layoutObserver.isAlive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // removeOnGlobalLayoutListener exists from API 16; older releases use the
                    // deprecated name.
                    layoutObserver.removeOnGlobalLayoutListener(layoutListener);
                } else {
                    layoutObserver.removeGlobalOnLayoutListener(layoutListener);
                }
            }
            layoutListener = null;
        }
    }

    /**
     * Only raises the flag from the current activity. Clearing it is left to
     * onMultiWindowModeChanged.
     */
    private void updateMultiWindowState() {
        if (!inMultiWindow && APP.getCurrActivity() != null
                && APP.getCurrActivity() instanceof ActivityBase) {
            inMultiWindow = ((ActivityBase) APP.getCurrActivity()).isInMultiWindow();
        }
    }

    public boolean isInMultiWindowMode() {
        return inMultiWindow;
    }

    /**
     * In multi-window or landscape fullscreen, keyboard mode reserves no space (0) and panel mode
     * uses the fixed default height. Otherwise the stored keyboard height is used in both modes,
     * so switching inputs does not move the bar.
     */
    private int getKeyboardHeightForMode() {
        if (isInMultiWindowMode() || (TYPE_FULLSCREEN == layoutType && ZyEditorHelper.isLandscape())) {
            return (MODE_EMOT == mode)
                    ? 0 : EmotPanelSize.defaultHeight;
        } else {
            return ZyEditorHelper.getKeyboardHeight();
        }
    }

    /**
     * Starts at 0 on every call. It is read only in portrait, outside multi-window, with an
     * Activity context. A reading above maxNavigationHeight, or an exception, leaves it at 0.
     */
    private void updateNavigationBarHeight() {
        navigationBarHeight = 0;
        // 当前Activity有虚拟导航键时有效，否则为0
        if (!ZyEditorHelper.isLandscape() && !isInMultiWindowMode()
                && context instanceof Activity) {
            try {
                navigationBarHeight = Util.getNavigationBarHeight(getContext());
                if (navigationBarHeight > maxNavigationHeight) {
                    navigationBarHeight = 0;
                }
            } catch (Exception e) {
            }
        }
    }

    private static final int BOTTOM_MARGIN_DP = 400;

    /**
     * Zeroing lastWindowHeight makes the next layout pass set a new baseline instead of reading
     * this resize as a keyboard change. A height of -1 only pushes the input-box layout's bar up
     * by a 400dp margin and leaves the panel alone.
     */
    private void setBottomPadding(int height) {
        lastWindowHeight = 0;
        if (-1 == height) {
            if (TYPE_WITH_EDIT == layoutType) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controlBar.getLayoutParams();
                lp.bottomMargin = Util.dipToPixel2(APP.getAppContext(), BOTTOM_MARGIN_DP);
            }
            return;
        }
        keyboardHeight = height;
        int padding = 0;
        if (navigationBarHeight > 0 && APP.getCurrActivity() != null
                && APP.getCurrActivity() instanceof ActivityCartoon
                && ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive) {
            // 使用padding让出虚拟导航栏区域，仅在漫画沉浸式使用
            padding = navigationBarHeight;
            // Example: a 760px height with a 48px bar gives a panel of 808px whose bottom 48px is
            // padding.
            emotView.setPadding(0, 0, 0, padding);
        } else if (emotView.getPaddingBottom() > 0) {
            // 恢复为0
            emotView.setPadding(0, 0, 0, padding);
        }
        int newKbHeight = keyboardHeight + padding;
        if (emotView.getLayoutParams().height != newKbHeight) {
            emotView.getLayoutParams().height = newKbHeight;
            if (TYPE_FULLSCREEN == layoutType) {
                // Fullscreen resizes the whole view to the bar height plus the panel height.
                getLayoutParams().height = controlBar.getLayoutParams().height + newKbHeight;
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controlBar.getLayoutParams();
                if (lp.bottomMargin > 0) {
                    // 重置bottomMargin
                    lp.bottomMargin = 0;
                }
            }
            // A non-zero height refreshes the panel. Zero just requests a layout.
            if (newKbHeight > 0) {
                emotView.refresh();
            } else {
                requestLayout();
            }
        }
    }

    // ================ Emot And Text Method
    public void clickEmot(EmotPackInfo packInfo, EmotInfo emotInfo) {
        // The click is logged before ZyEditorHelper.checkItemClick can reject it.
        EditorEvents.eventClickEmot(editorType, isIdeaInBook(), emotInfo);
        if (!ZyEditorHelper.checkItemClick(packInfo, emotInfo, bizId, bizExtra, editorType)) {
            return;
        }
        ZyEditorHelper.EmotSaveFormat itemFormat = new ZyEditorHelper.EmotSaveFormat();
        itemFormat.emotId = emotInfo.id;
        itemFormat.packId = packInfo.id;
        itemFormat.name = emotInfo.name;
        itemFormat.width = packInfo.show_width;
        itemFormat.height = packInfo.show_height;
        itemFormat.type = packInfo.type;
        itemFormat.strChar = emotInfo.sticker_str;
        // The flag is true only for editor type 3, the type that also gets the danmu submit text
        // and input-limit message.
        editText.inputEmot(itemFormat, 3 == editorType);
    }

    public void delEmot() {
        editText.delEmot();
    }

    public void inputBookItem(int bookId, String bookName, String author, String pic) {
        BookInsertInfo info = new BookInsertInfo();
        info.bookId = bookId;
        info.bookName = bookName;
        info.author = author;
        info.pic = pic;
        editText.inputBookItem(info);
    }

    public void inputImg(String src, String locaPath) {
        editText.inputImg(src, locaPath);
    }

    /**
     * Also passed to the panel. editorType is overwritten by any later initControlBar call.
     */
    public void initBEvent(String bizId, String bizExtra, int type) {
        this.bizId = bizId;
        this.bizExtra = bizExtra;
        editorType = type;
        emotView.initBEvent(bizId, bizExtra, type);
    }

    //================ Init UI Method
    public void initControlBar(int type, ZyEditText editText, int maxLen, TextView countView,
                               ZyEditorHelper.IInteractListener listener, boolean isShowSubmitBtn) {
        // Fullscreen setup: the caller owns the edit text and the count view. bindClickListeners
        // runs last because it reads every field set here.
        layoutType = TYPE_FULLSCREEN;
        editorType = type;
        maxLength = maxLen;
        interactListener = listener;
        this.editText = editText;

        controlBar = findViewById(R.id.zyeditor_controlbar_fullscreen);
        controlBar.setVisibility(View.VISIBLE);
        switchButton = (ImageView) findViewById(R.id.zyeditor_iv_switch_fullscreen);
        if (isShowSubmitBtn) {
            submitButton = (TextView) findViewById(R.id.zyeditor_tv_submit_fullscreen);
            findViewById(R.id.zyeditor_stub_submit).setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
        this.countView = countView;
        this.countView.setText(String.format(getResources().getString(R.string.editor_count_default), String.valueOf(maxLen)));
        // Only type 1 gets the image, book and style tools, and its style listener lets the bold
        // and red buttons follow the cursor.
        if (1 == type) {
            insertImgButton = (ImageView) findViewById(R.id.zyeditor_iv_insert_img);
            insertImgButton.setVisibility(View.VISIBLE);
            // The tint stays until initAuthInsertImg clears it for an authorized user.
            insertImgButton.setColorFilter(colorTint);
            imgAuthorized = false;
            insertBookButton = (ImageView) findViewById(R.id.zyeditor_iv_insert_book);
            insertBookButton.setVisibility(View.VISIBLE);
            styleButton = findViewById(R.id.zyeditor_iv_style);
            styleButton.setVisibility(View.VISIBLE);
            boldButton = (ImageView) findViewById(R.id.zyeditor_iv_style_bold);
            redButton = (ImageView) findViewById(R.id.zyeditor_iv_style_red);
            this.editText.setZyUIUpdateListener(new StyleButtonUpdateListener(this));
            this.editText.updateCursor(false);
        }
        bindClickListeners();
    }

    /**
     * Does nothing unless the image button exists, which only type 1 fullscreen creates.
     * Authorized clears the tint. Unauthorized with an empty tip asks the server; with a tip, the
     * tip is kept to show on tap.
     */
    public void initAuthInsertImg(boolean isAuth, String authTip) {
        if (insertImgButton == null) {
            return;
        }
        imgAuthorized = isAuth;
        if (isAuth) {
            insertImgButton.clearColorFilter();
        } else {
            if (StringUtil.isEmpty(authTip)) {
                requestImgAuth();
            } else {
                imgAuthorized = false;
                imgAuthTip = authTip;
            }
        }
    }

    /**
     * The task and its listener are created once and reused, with reset called before each
     * request. authRequested stops repeat requests.
     */
    private void requestImgAuth() {
        if (topicAuthTask == null) {
            topicAuthTask = new HttpTask();
            topicAuthTask.setListener(new InsertImageAuthListener(this));
        }
        if (!authRequested) {
            topicAuthTask.reset();
            authRequested = true;
            topicAuthTask.request(URL.appendURLParam(URL.URL_EDITOR_TOPIC_AUTH));
        }
    }

    /**
     * Input-box setup uses the layout's own edit text with Enter disabled. The count view is bound
     * only for types other than 3.
     */
    public void initControlBar(int type, int maxLen, ZyEditorHelper.IInteractListener listener) {
        layoutType = TYPE_WITH_EDIT;
        editorType = type;
        maxLength = maxLen;
        interactListener = listener;

        controlBar = findViewById(R.id.zyeditor_controlbar_withedit);
        adjustStub = findViewById(R.id.zyeditor_stubview_adjust);
        controlBar.setVisibility(View.VISIBLE);
        adjustStub.setVisibility(View.VISIBLE);
        editText = (ZyEditText) findViewById(R.id.zyeditor_et_input);
        editText.disableKeyEventEnter();
        switchButton = (ImageView) findViewById(R.id.zyeditor_iv_switch_withedit);
        submitButton = (TextView) findViewById(R.id.zyeditor_tv_submit_withedit);
        if (3 != editorType) {
            countView = (TextView) findViewById(R.id.zyeditor_tv_count_withedit);
            submitButton.setText(getResources().getString(R.string.editor_submit));
        } else {
            submitButton.setText(getResources().getString(R.string.editor_danmu_submit));
        }
        bindClickListeners();
    }

    @VersionCode(750)
    public void initControlBarNotFullScreen(int type, int maxLen, boolean isEmotEnable, String sendText,
                                            String emptyTips, ZyEditorHelper.IInteractListener listener) {
        // Every type except 99 takes the plain input-box setup.
        if (99 != type) {
            initControlBar(type, maxLen, listener);
            return;
        }

        layoutType = TYPE_WITH_EDIT;
        editorType = type;
        maxLength = maxLen;
        interactListener = listener;

        controlBar = findViewById(R.id.zyeditor_controlbar_withedit);
        adjustStub = findViewById(R.id.zyeditor_stubview_adjust);
        controlBar.setVisibility(View.VISIBLE);
        adjustStub.setVisibility(View.VISIBLE);
        editText = (ZyEditText) findViewById(R.id.zyeditor_et_input);
        editText.disableKeyEventEnter();
        switchButton = (ImageView) findViewById(R.id.zyeditor_iv_switch_withedit);
        if (!isEmotEnable) {
            switchButton.setVisibility(View.GONE);
            // With the switch hidden, the right padding is set equal to the left padding.
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingLeft(), editText.getPaddingBottom());
        }
        submitButton = (TextView) findViewById(R.id.zyeditor_tv_submit_withedit);
        if (StringUtil.isEmpty(sendText)) {
            submitButton.setText(getResources().getString(R.string.editor_submit));
        } else {
            submitButton.setText(sendText);
        }
        // Non-empty emptyTips replaces the count view with a max-length hint. It must be stored
        // before bindClickListeners, which reads it.
        if (StringUtil.isEmpty(emptyTips)) {
            countView = (TextView) findViewById(R.id.zyeditor_tv_count_withedit);
        } else {
            maxLengthHint = emptyTips;
        }
        bindClickListeners();
    }

    @VersionCode(750)
    public ZyEditText getViewEditText() {
        return editText;
    }

    /**
     * Returns 0 before initialisation or before the bar is laid out.
     */
    @VersionCode(790)
    public int getControlBarHeight() {
        if (controlBar != null) {
            return controlBar.getHeight();
        }
        return 0;
    }

    public boolean isModeFullScreen() {
        return TYPE_FULLSCREEN == layoutType;
    }

    /**
     * Uses null checks, so the same method serves every layout. The submit button starts disabled,
     * and nothing in this method enables it again.
     */
    private void bindClickListeners() {
        switchButton.setOnClickListener(this);
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
            submitButton.setEnabled(false);
        }
        if (adjustStub != null) {
            adjustStub.setOnClickListener(this);
        }
        if (insertImgButton != null) {
            insertImgButton.setOnClickListener(this);
        }
        if (insertBookButton != null) {
            insertBookButton.setOnClickListener(this);
        }
        if (styleButton != null) {
            styleButton.setOnClickListener(this);
        }
        if (boldButton != null) {
            boldButton.setOnClickListener(this);
        }
        if (redButton != null) {
            redButton.setOnClickListener(this);
        }
        emotView.setEditorType(editorType);

        // An input limit is set on the edit text only for type 3 or for type 99 with a hint. Other
        // types are checked on submit instead.
        if (3 == editorType) {
            editText.setMaxLength(maxLength, getResources().getString(R.string.editor_danmu_input_limits));
        } else if (99 == editorType && !StringUtil.isEmpty(maxLengthHint)) {
            editText.setMaxLength(maxLength, maxLengthHint);
        }
        editText.setOnClickListener(this);
        editText.setZyOnLongClickListener(new LongClickAsTapListener(this));
        editText.setOnKeyListener(new BackKeyCloseListener(this));
        editText.setZyTextWatcher(new TextLengthWatcher(this));
    }

    // ================ Other Action Method
    public void disapear() {
        setVisibility(View.INVISIBLE);
        editText.clearFocus();
        editText.setText("");
    }

    public void submitSuccess() {
        editText.deleteCache(editorType);
    }

    // 样式按钮的显示
    private void showStyleButtons() {
        EditorEvents.eventClickStyle();
        styleButton.setVisibility(View.GONE);
        boldButton.setVisibility(View.VISIBLE);
        redButton.setVisibility(View.VISIBLE);
        setBoldSelected(editText.isCurCursorBold());
        setRedSelected(editText.isCurCursorRed());

        int offsetBold = Util.dipToPixel2(7);
        int offsetRed = Util.dipToPixel2(14);
        ObjectAnimator apBold = ObjectAnimator.ofFloat(boldButton, "alpha", 0f, 1f);
        ObjectAnimator tsBold = ObjectAnimator.ofFloat(boldButton, "translationX", -offsetBold, 0f);
        ObjectAnimator apRed = ObjectAnimator.ofFloat(redButton, "alpha", 0f, 1f);
        ObjectAnimator tsRed = ObjectAnimator.ofFloat(redButton, "translationX", -offsetRed, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400L);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(apBold).with(tsBold).with(apRed).with(tsRed);
        set.start();
    }

    private void setBookSelected(boolean isSelect) {
        // 有可能被多个地方设置, 故做标记
        if (insertBookButton.getVisibility() == View.VISIBLE &&
                (insertBookButton.getTag() != null && ((boolean) insertBookButton.getTag())) != isSelect) {
            if (isSelect) {
                insertBookButton.setColorFilter(colorTint);
            } else {
                insertBookButton.clearColorFilter();
            }
            insertBookButton.setTag(isSelect);
        }
    }

    private void setImgSelected(boolean isSelect) {
        // 有可能被多个地方设置, 故做标记
        if (insertImgButton.getVisibility() == View.VISIBLE && imgAuthorized &&
                (insertImgButton.getTag() != null && ((boolean) insertImgButton.getTag())) != isSelect) {
            if (isSelect) {
                insertImgButton.setColorFilter(colorTint);
            } else {
                insertImgButton.clearColorFilter();
            }
            insertImgButton.setTag(isSelect);
        }
    }

    /**
     * Package-private so the style listener can call it. A null tag counts as out of date, so the
     * first call always sets the images. The tag then records the state so repeated calls do
     * nothing.
     */
    final void setBoldSelected(boolean isSelect) {
        if (boldButton.getVisibility() == View.VISIBLE &&
                (boldButton.getTag() == null || ((boolean) boldButton.getTag()) != isSelect)) {
            boldButton.setImageResource((isSelect ? R.drawable.zyeditor_style_bold_selected : R.drawable.zyeditor_style_bold));
            boldButton.setBackgroundResource((isSelect ? R.drawable.shape_zyeditor_controlbar_btn_selected : R.drawable.select_zyeditor_controlbar_btn));
            boldButton.setTag(isSelect);
        }
    }

    final void setRedSelected(boolean isSelect) {
        if (redButton.getVisibility() == View.VISIBLE &&
                (redButton.getTag() == null || ((boolean) redButton.getTag()) != isSelect)) {
            redButton.setImageResource((isSelect ? R.drawable.zyeditor_style_red_selected : R.drawable.zyeditor_style_red));
            redButton.setBackgroundResource((isSelect ? R.drawable.shape_zyeditor_controlbar_btn_selected : R.drawable.select_zyeditor_controlbar_btn));
            redButton.setTag(isSelect);
        }
    }

    /**
     * The button's tag holds the current state. A missing tag counts as not bold, so the first tap
     * applies bold.
     */
    private void toggleBold() {
        EditorEvents.eventClickBold();
        if (boldButton.getTag() != null && (boolean) boldButton.getTag()) {
            editText.clearStyleBold();
            setBoldSelected(false);
        } else {
            editText.setStyleBold();
            setBoldSelected(true);
        }
    }

    /**
     * Same toggle as toggleBold, applied to red text.
     */
    private void toggleRed() {
        EditorEvents.eventClickRed();
        if (redButton.getTag() != null && (boolean) redButton.getTag()) {
            editText.clearStyleColorRed();
            setRedSelected(false);
        } else {
            editText.setStyleColorRed();
            setRedSelected(true);
        }
    }

    /**
     * The click is logged first. A true tag on the book button means the limit is reached, and the
     * message quotes 3.
     */
    private boolean checkBookInsertLimit() {
        EditorEvents.eventClickInsertBook();
        boolean isLimit = (insertBookButton.getTag() != null && (boolean) insertBookButton.getTag());
        if (isLimit) {
            APP.showToast(
                    String.format(getResources().getString(R.string.editor_insert_book_limits), String.valueOf(3)));
        }
        return !isLimit;
    }

    /**
     * Without authorization, a stored tip is shown. With no tip, a connected device is told the
     * check is running and a request is made. The method returns false either way until
     * authorization is granted, after which a true tag means the 9-image limit is reached.
     */
    private boolean checkImgInsertLimit() {
        EditorEvents.eventClickInsertImg();
        if (!imgAuthorized && !StringUtil.isEmpty(imgAuthTip)) {
            APP.showToast(imgAuthTip);
            return false;
        }
        if (!imgAuthorized) {
            if (ZyEditorHelper.checkNet()) {
                APP.showToast(R.string.editor_insertimg_auth_request);
                requestImgAuth();
            }
            return false;
        }
        boolean isLimit = (insertImgButton.getTag() != null && (boolean) insertImgButton.getTag());
        if (isLimit) {
            APP.showToast(
                    String.format(getResources().getString(R.string.editor_insert_img_limits), String.valueOf(9)));
        }
        return !isLimit;
    }

    /**
     * The network check is skipped when isIdeaInBook is true. Example: with maxLength 500, a
     * formatted length of 501 shows the limit message and returns false. Type 1 also requires
     * every image span to be valid.
     */
    public boolean checkSubmit() {
        EditorEvents.eventSubmit(editorType, isIdeaInBook());
        if (!isIdeaInBook() && !ZyEditorHelper.checkNet()) {
            return false;
        }
        if (editText.getLengthFormated() > maxLength) {
            APP.showToast(String.format(getResources().getString(R.string.editor_input_limits), String.valueOf(maxLength)));
            return false;
        }
        if (1 == editorType && !editText.checkImgSpanValid()) {
            APP.showToast(R.string.editor_submit_imgfail);
            return false;
        }
        return true;
    }

    /**
     * Acts only when the keyboard is the chosen input and the panel has collapsed to 0, as after
     * fullscreen's close handling. Space is reserved before the keyboard is requested so the bar
     * rises with it.
     */
    final void onEditTextClick() {
        if (MODE_EMOT == mode && emotView.getLayoutParams() != null
                && emotView.getLayoutParams().height == 0) {
            setBottomPadding(getKeyboardHeightForMode());
            showKeyboard();
        }
    }
}
