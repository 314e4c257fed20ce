package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.theme.listener.IAddThemeView;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.toolbar.IToolbar;
import com.torbedor.iReader.toolbar.ToolbarHelper;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.window.WindowControl;

import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * A page of the cover-fragment stack (or a tab hosted by hand). Each lifecycle callback runs the
 * framework call first, then the presenter's. Handler messages go to the presenter first, then to
 * the parent set by setParentCallbak.
 */
public class BaseFragment<P extends FragmentPresenter> extends Fragment
        implements Handler.Callback, IToolbar, IAddThemeView, OnThemeChangedListener {

    public P mPresenter;
    public ZYToolbar mToolbar;
    public WindowControl mControl;
    public ListDialogHelper mListDialogHelper;
    public ZyEditorView mEditorView;

    private CoverFragmentManager mCoverFragmentManager;
    private HandlerMessageHelper mMessageHelper;
    private Handler.Callback mParentCallback;
    private boolean mShowing;
    private int mRequestCode = -1;
    private int mResultCode;
    private Intent mResultData;
    private final ArrayList<OnThemeChangedListener> mThemeViews = new ArrayList<>();

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public CoverFragmentManager getCoverFragmentManager() {
        if (mCoverFragmentManager == null && getActivity() instanceof ActivityBase) {
            return ((ActivityBase) getActivity()).getCoverFragmentManager();
        }
        return mCoverFragmentManager;
    }

    public void setCoverFragmentManager(CoverFragmentManager manager) {
        mCoverFragmentManager = manager;
    }

    public void setParentCallbak(Handler.Callback parent) {
        mParentCallback = parent;
    }

    protected HandlerMessageHelper onCreateHandlerMessager() {
        return new HandlerMessageHelper(getActivity(), this, this);
    }

    /**
     * Null until onAttach has run.
     */
    public Handler getHandler() {
        return mMessageHelper != null ? mMessageHelper.getHandler() : null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mPresenter != null && mPresenter.handleMessage(msg)) {
            return true;
        }
        if (mParentCallback != null && mParentCallback.handleMessage(msg)) {
            return true;
        }
        // 603: the order page's close (its ×) closes the page
        if (msg.what == 603) {
            finish();
            return true;
        }
        return false;
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * A page over another one leaves the stack; the bottom page (or one outside the stack) ends
     * its activity.
     */
    public void finish() {
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager != null && manager.indexOf(this) > 0) {
            manager.finishFragmentWithAnimation(this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishWithoutAnimation() {
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager != null && manager.indexOf(this) > 0) {
            manager.finishFragment(this);
        } else if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).finishWithoutAnimation();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void replaceFragment(BaseFragment oldFragment, BaseFragment newFragment) {
        getCoverFragmentManager().replaceFragment(oldFragment, newFragment);
    }

    /**
     * Handed to the page below by onFragmentResult when this page was started for a result.
     */
    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    int getResultCode() {
        return mResultCode;
    }

    Intent getResultData() {
        return mResultData;
    }

    /**
     * The code this page was started for a result with; -1 when not.
     */
    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    void dispatchFragmentResult(int requestCode, int resultCode, Intent data) {
        onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isShowing() {
        return mShowing;
    }

    public boolean isStoped() {
        return !(getActivity() instanceof ActivityBase) || ((ActivityBase) getActivity()).isStoped();
    }

    public boolean getIsImmersive() {
        return getActivity() instanceof ActivityBase && ((ActivityBase) getActivity()).isTransparentStatusBarAble();
    }

    public void showProgressDialog(String text) {
        APP.showProgressDialog(getActivity(), text, null);
    }

    public void showProgressDialog(String text, APP.CancelCallback callback, Object data) {
        APP.showProgressDialog(getActivity(), text, callback, data);
    }

    public void hideProgressDialog() {
        APP.hideProgressDialog();
    }

    /**
     * Closes the page's list dialog and the activity's dialogs.
     */
    public void tryDismissDialog() {
        if (mListDialogHelper != null) {
            mListDialogHelper.tryDimissAlertDialog();
        }
        if (getActivity() instanceof ActivityBase) {
            ((ActivityBase) getActivity()).tryDismissDialog();
        }
    }

    /**
     * Back goes here first; true keeps the page.
     */
    public boolean onBackPress() {
        return false;
    }

    public boolean onMenuOpened() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    }

    protected boolean enableGesture() {
        return true;
    }

    /**
     * An anim resource for the page's enter or exit; 0 for none.
     */
    protected int onCreateAnimation(boolean enter) {
        return enter ? R.anim.slide_in_right : R.anim.slide_out_right;
    }

    public boolean canRecyle() {
        return true;
    }

    protected boolean isUseToolbar() {
        return true;
    }

    public boolean isTranslucentStatus() {
        return false;
    }

    public boolean needsetFitsSystemWindows() {
        return false;
    }

    public boolean hasWebView() {
        return false;
    }

    public void onStatusBarModeChange(boolean light) {
    }

    public void onNightChanged() {
    }

    /**
     * The window's soft input mode while this page is on top; 0 leaves it as it is.
     */
    public int getInputMode() {
        return 0;
    }

    /**
     * A key naming the page's content (a web page's address), or null.
     */
    protected String getKey() {
        return null;
    }

    /**
     * The page's enter animation (finish false) or exit animation (finish true) ended.
     */
    public void onAnimation(boolean finish) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityBase) {
            mControl = ((ActivityBase) activity).getWindowControl();
        }
        if (mPresenter != null) {
            mPresenter.onAttach(activity);
        }
        if (mMessageHelper == null) {
            mMessageHelper = onCreateHandlerMessager();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUseToolbar()) {
            ToolbarHelper toolbarHelper = new ToolbarHelper();
            mToolbar = toolbarHelper.getToolbar(this, view);
            if (mToolbar != null) {
                toolbarHelper.setup(getIsImmersive());
                addThemeView(mToolbar);
            }
        }
        if (mPresenter != null) {
            mPresenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mShowing = true;
        if (mMessageHelper != null) {
            mMessageHelper.onResume();
        }
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShowing = false;
        if (mMessageHelper != null) {
            mMessageHelper.onPause();
        }
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMessageHelper != null) {
            mMessageHelper.onStop();
        }
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMessageHelper != null) {
            mMessageHelper.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.destroyUI();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void assembleToolbar() {
    }

    @Override
    public void onNavigationClick(View view) {
        finish();
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void addThemeView(View view, String filter, int color) {
        if (view instanceof TextView && "textColor".equals(filter)) {
            mThemeViews.add(new TextColorTheme((TextView) view, color));
        }
    }

    @Override
    public void addThemeView(OnThemeChangedListener l) {
        if (l != null && !mThemeViews.contains(l)) {
            mThemeViews.add(l);
        }
    }

    @Override
    public void onThemeChanged(boolean changed) {
        for (OnThemeChangedListener l : mThemeViews) {
            l.onThemeChanged(changed);
        }
    }

    private static class TextColorTheme implements OnThemeChangedListener {
        final TextView view;
        final int color;

        TextColorTheme(TextView view, int color) {
            this.view = view;
            this.color = color;
        }

        @Override
        public void onThemeChanged(boolean changed) {
            view.setTextColor(view.getResources().getColor(color));
        }
    }
}
