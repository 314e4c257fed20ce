package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentHostCallback;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torbedor.iReader.ui.fragment.MainTabFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The stack of BaseFragment pages of one activity, hosted by hand (no FragmentManager). A page
 * started without a container covers the activity's content; only the top page is started and
 * resumed. The activity forwards its lifecycle, results, keys, touches and Back here.
 */
public class CoverFragmentManager {

    /**
     * Implemented by the activity that owns the stack.
     */
    public interface CoverFragmentManagerDelegate {
    }

    private final Activity mActivity;
    private final ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private boolean mStarted;
    private boolean mResumed;
    private boolean mGuestureEnable = true;
    private int mAnimating;
    private View mNightView;

    public CoverFragmentManager(Activity activity) {
        mActivity = activity;
    }

    public void startFragment(BaseFragment fragment) {
        startFragment(fragment, (ViewGroup) null);
    }

    public void startFragment(BaseFragment fragment, Bundle args) {
        fragment.setArguments(args);
        startFragment(fragment, (ViewGroup) null);
    }

    /**
     * On finish, the page below gets onFragmentResult(requestCode, result set by the page).
     */
    public void startFragmentForResult(BaseFragment fragment, int requestCode) {
        fragment.setRequestCode(requestCode);
        startFragment(fragment);
    }

    /**
     * A null container means over the activity's content.
     */
    public void startFragment(BaseFragment fragment, ViewGroup container) {
        BaseFragment below = getTopFragment();
        ViewGroup parent = container != null ? container
                : (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        fragment.setCoverFragmentManager(this);
        setField(fragment, "mHost", new CoverHost(mActivity));
        setField(fragment, "mAdded", true);
        fragment.onAttach(mActivity);
        fragment.onCreate(null);
        View view = fragment.onCreateView(fragment.getLayoutInflater(), parent, null);
        // A view already placed (such as the container itself) is used as it is.
        View layout = view;
        if (view == null || view.getParent() == null) {
            layout = view != null ? ContentLayout.wrap(view) : new ContentLayout(mActivity);
            layout.setFitsSystemWindows(fragment.needsetFitsSystemWindows());
            parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setField(fragment, "mView", layout);
        mFragments.add(fragment);
        if (mNightView != null && mNightView.getParent() == parent) {
            mNightView.bringToFront();
        }
        fragment.onViewCreated(layout, null);
        fragment.onActivityCreated(null);
        if (fragment.getInputMode() != 0) {
            mActivity.getWindow().setSoftInputMode(fragment.getInputMode());
        }
        if (below != null) {
            final BaseFragment entering = fragment;
            if (!animate(layout, fragment.onCreateAnimation(true), new Runnable() {
                @Override
                public void run() {
                    entering.onAnimation(false);
                }
            })) {
                fragment.onAnimation(false);
            }
            if (mResumed) {
                below.onPause();
            }
            if (mStarted) {
                below.onStop();
            }
        }
        if (mStarted) {
            fragment.onStart();
        }
        if (mResumed) {
            fragment.onResume();
        }
    }

    /**
     * The new page takes the old one's place (and container) in the stack; a tab's page is
     * swapped by its main tab frame.
     */
    public void replaceFragment(BaseFragment oldFragment, BaseFragment newFragment) {
        int index = mFragments.indexOf(oldFragment);
        if (index < 0 && oldFragment.getParentFragment() instanceof MainTabFragment) {
            ((MainTabFragment) oldFragment.getParentFragment()).replaceFragment(oldFragment, newFragment);
            return;
        }
        if (index < 0) {
            startFragment(newFragment);
            return;
        }
        boolean wasTop = index == mFragments.size() - 1;
        boolean started = mStarted;
        boolean resumed = mResumed;
        ViewGroup container = (ViewGroup) oldFragment.getView().getParent();
        remove(oldFragment, 0, false);
        if (!wasTop) {
            // A page under the top one is neither started nor resumed, and the top stays as it is.
            mStarted = false;
            mResumed = false;
        }
        startFragment(newFragment, container);
        mStarted = started;
        mResumed = resumed;
        mFragments.remove(newFragment);
        mFragments.add(index, newFragment);
        for (int i = index + 1; !wasTop && i < mFragments.size(); i++) {
            mFragments.get(i).getView().bringToFront();
        }
        if (!wasTop && mNightView != null && mNightView.getParent() != null) {
            mNightView.bringToFront();
        }
    }

    public void finishFragment(BaseFragment fragment) {
        remove(fragment, 0, true);
    }

    public void finishFragmentWithAnimation(BaseFragment fragment) {
        remove(fragment, ExitAnimConfig.disabled ? 0 : fragment.onCreateAnimation(false), true);
    }

    /**
     * Leaves only the bottom page.
     */
    public void clearTop() {
        while (mFragments.size() > 1) {
            finishFragment(getTopFragment());
        }
    }

    private void remove(BaseFragment fragment, int anim, boolean result) {
        int index = mFragments.indexOf(fragment);
        if (index < 0) {
            return;
        }
        boolean wasTop = index == mFragments.size() - 1;
        mFragments.remove(index);
        if (wasTop && mResumed) {
            fragment.onPause();
        }
        if (wasTop && mStarted) {
            fragment.onStop();
        }
        fragment.onDestroyView();
        fragment.onDestroy();
        fragment.onDetach();
        final View view = fragment.getView();
        final BaseFragment leaving = fragment;
        if (view instanceof ContentLayout && view.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (!animate(view, anim, new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                    leaving.onAnimation(true);
                }
            })) {
                parent.removeView(view);
            }
        }
        int requestCode = fragment.getRequestCode();
        BaseFragment below = getFragmentByIndex(index - 1);
        if (result && requestCode != -1 && below != null) {
            below.dispatchFragmentResult(requestCode, fragment.getResultCode(), fragment.getResultData());
        }
        BaseFragment top = getTopFragment();
        if (top == null || !wasTop) {
            return;
        }
        if (mStarted) {
            top.onStart();
        }
        if (mResumed) {
            top.onResume();
        }
    }

    /**
     * Plays an anim resource on the view; false when the id is none or not an anim.
     */
    private boolean animate(View view, int anim, final Runnable end) {
        if (anim == 0 || !"anim".equals(mActivity.getResources().getResourceTypeName(anim))) {
            return false;
        }
        Animation animation = AnimationUtils.loadAnimation(mActivity, anim);
        mAnimating++;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating--;
                if (end != null) {
                    end.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
        return true;
    }

    public BaseFragment getTopFragment() {
        return mFragments.isEmpty() ? null : mFragments.get(mFragments.size() - 1);
    }

    public int getFragmentCount() {
        return mFragments.size();
    }

    public BaseFragment getFragmentByIndex(int index) {
        return index >= 0 && index < mFragments.size() ? mFragments.get(index) : null;
    }

    int indexOf(BaseFragment fragment) {
        return mFragments.indexOf(fragment);
    }

    /**
     * A page is sliding in or out.
     */
    public boolean isCoverViewShow() {
        return mAnimating > 0;
    }

    /**
     * No new page while one is still sliding in or out.
     */
    public boolean isEnableAddLayer() {
        return mAnimating == 0;
    }

    public boolean hasSurfaceView() {
        BaseFragment top = getTopFragment();
        return top != null && hasSurfaceView(top.getView());
    }

    private static boolean hasSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasSurfaceView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setGuestureEnable(boolean enable) {
        mGuestureEnable = enable;
    }

    public void setNightView(View nightView) {
        mNightView = nightView;
    }

    /**
     * Light status bar (dark icons) when light is true.
     */
    public void setStatusBarMode(boolean light) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            View decor = mActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void onPostCreate() {
    }

    public void onStart() {
        mStarted = true;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onStart();
        }
    }

    public void onResume() {
        mResumed = true;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onResume();
        }
    }

    public void onPause() {
        mResumed = false;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onPause();
        }
    }

    public void onStop() {
        mStarted = false;
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onStop();
        }
    }

    public void onDestroy() {
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = mFragments.get(i);
            fragment.onDestroyView();
            fragment.onDestroy();
            fragment.onDetach();
        }
        mFragments.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for (BaseFragment fragment : new ArrayList<>(mFragments)) {
            fragment.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment top = getTopFragment();
        return top != null && top.dispatchKeyEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment top = getTopFragment();
        return top != null && top.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment top = getTopFragment();
        return top != null && top.onKeyUp(keyCode, event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        BaseFragment top = getTopFragment();
        return top != null && top.dispatchTouchEvent(ev);
    }

    /**
     * The top page sees Back first; a page over another one is then closed. The bottom page
     * leaves Back to the activity.
     */
    public boolean onBackPress() {
        BaseFragment top = getTopFragment();
        if (top == null) {
            return false;
        }
        if (top.onBackPress() || top != getTopFragment()) {
            return true;
        }
        if (mFragments.size() > 1) {
            finishFragmentWithAnimation(top);
            return true;
        }
        return false;
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field field = Fragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Host of hand-hosted pages: the activity's context and a fresh inflater.
     */
    static class CoverHost extends FragmentHostCallback<Object> {
        private final Activity activity;

        CoverHost(Activity activity) {
            super(activity, new Handler(activity.getMainLooper()), 0);
            this.activity = activity;
        }

        @Override
        public Object onGetHost() {
            return activity;
        }

        @Override
        public LayoutInflater onGetLayoutInflater() {
            return activity.getLayoutInflater().cloneInContext(activity);
        }

        @Override
        public void onStartActivityFromFragment(android.support.v4.app.Fragment fragment, android.content.Intent intent, int requestCode, android.os.Bundle options) {
            activity.startActivityForResult(intent, requestCode, options);
        }
    }
}
