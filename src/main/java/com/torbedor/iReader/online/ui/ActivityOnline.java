/*
 * Hosts one content fragment chosen from the launching intent: a book list detail page when a
 * "bookListId" extra is present, otherwise a plugin fragment for the "url" extra, or else a
 * WebFragment for it. beforeOnCreate builds the fragment, onCreate lays out the root view and
 * starts it, and a WebFragment built from the same arguments serves as a fallback if starting
 * fails. onNewIntent repeats this for later intents. finish honors flags in the intent extras and
 * returns book list collect and like state as the result.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.online.ui.booklist.detail.BookListDetailFragment;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;
import com.torbedor.read.school.R;

public class ActivityOnline extends ActivityBase {
    public static boolean sCollapsed;
    BaseFragment mainFragment;
    protected boolean hasStarted;
    /**
     * Bundle from the last intent given to createFragment; finish reads its backfrom and closeback
     * flags.
     */
    private Bundle extras;
    protected ViewGroup rootLayout;
    /**
     * Set by createFragment on the URL path and cleared after each successful start.
     */
    private BaseFragment fallbackFragment = null;

    public ActivityOnline() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first because it supplies rootLayout, the container the fragment starts in;
        // subclasses override it with their own layout.
        initLayout();
        try {
            // Once the main fragment starts, the fallback WebFragment is dropped. If it fails, the
            // error is reported and the fallback is started instead; with none, the page closes.
            getCoverFragmentManager().startFragment(mainFragment, rootLayout);
            fallbackFragment = null;
        } catch (Exception e) {
            CrashHandler.throwCustomCrash(e);
            if (fallbackFragment != null) {
                getCoverFragmentManager().startFragment(fallbackFragment, rootLayout);
            } else {
                finish();
            }
        }

    }

    /**
     * 将创建的代码放这里,可以在onCreate时根据情况finish
     */
    @Override
    protected void beforeOnCreate() {
        // createFragment returns null for a null intent, and then the activity finishes instead of
        // starting a page.
        mainFragment = createFragment(getIntent());
        if (null == mainFragment) {
            this.finish();
            return;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces extras and possibly fallbackFragment, then its fragment is started
        // without a container argument; a null result leaves the current page as it is.
        BaseFragment fragment = createFragment(intent);
        if (null == fragment) {
            return;
        }
        try {
            getCoverFragmentManager().startFragment(fragment);
            fallbackFragment = null;
        } catch (Exception e) {
            CrashHandler.throwCustomCrash(e);
            if (fallbackFragment != null) {
                getCoverFragmentManager().startFragment(fallbackFragment);
            }
        }
    }


    public void initLayout() {
        rootLayout = new ContentLayout(this);
        rootLayout.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

    private BaseFragment createFragment(Intent intent) {
        if (intent == null) return null;
        Bundle bundle = intent.getExtras();
        // A missing extras bundle becomes an empty one, so extras is never null once this runs.
        if (null == bundle) {
            bundle = new Bundle();
        }
        extras = bundle;

        String bookListId = intent.getStringExtra("bookListId");
        if(!StringUtil.isEmpty(bookListId)){
            return BookListDetailFragment.newInstance(bookListId);
        }else {
            String url = intent.getStringExtra("url");
            // The same bundle feeds the fallback WebFragment, the plugin lookup and the returned
            // WebFragment; hideRightIcon is always true here.
            bundle.putString("url", url);
            bundle.putString("rightStr", intent.getStringExtra("rightStr"));
            bundle.putBoolean("hideRightIcon", true);
            fallbackFragment = WebFragment.newInstanceWithArgs(bundle);
            BaseFragment mainContentFragment = DynamicPluginLauncher.getPluginFragment(url, bundle);

            // 插件能处理该url时使用插件页面，否则使用WebFragment
            if (mainContentFragment != null) {
                return mainContentFragment;
            }

            return WebFragment.newInstanceWithArgs(bundle);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // mControl gets the key first when set; the event counts as handled if either it or the
        // default dispatch consumes it.
        if ((mControl != null && mControl.dispathKey(event)) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        if (extras != null) {
            // backfrom moves the task to the background instead of finishing and clears itself, so
            // the next finish really closes; closeback runs the app exit hook and then finishes
            // normally.
            if (extras.getBoolean("backfrom", false)) {
                extras.putBoolean("backfrom", false);
                moveTaskToBack(true);
                return;
            } else if (extras.getBoolean("closeback", false)) {
                APP.onAppExit();
            }
        }
        // When the first page is a book list detail with loaded data, its canCollect and canLike
        // values go back as RESULT_OK extras "collect" and "doLike".
        if(getCoverFragmentManager().getFragmentByIndex(0) instanceof BookListDetailFragment) {
            BookListDetailFragment fragment = (BookListDetailFragment) getCoverFragmentManager().getFragmentByIndex(0);
            if(fragment != null && fragment.getBookListData() != null) {
                Intent intent = new Intent();
                intent.putExtra("collect", fragment.getBookListData().canCollect);
                intent.putExtra("doLike", fragment.getBookListData().canLike);
                setResult(Activity.RESULT_OK, intent);
            }
        }

        try {
            super.finish();
            // mIsDisableExitAnim picks no animation over the push-right pair; any Throwable thrown
            // while finishing is printed, not propagated.
            if(mIsDisableExitAnim) {
                Util.overridePendingTransition(this, 0, 0);
            }
            else {
                Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void enableGesture(boolean enable) {
        setGuestureEnable(enable);
    }
}
