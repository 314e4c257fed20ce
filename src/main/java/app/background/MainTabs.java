/*
 * Defines the main navigation's three tabs (shelf, bookstore and class) as a cached list of
 * TabItem records, and maps a tab index to the fragment shown for it. getTabs builds the list once
 * and keeps it in a static field. TAB_COUNT calls getTabs during class initialization, so the
 * cache is filled before any caller reads it. currentTab is shared static state that callers
 * assign and the is*Tab helpers compare against. createFragment prefers a plugin-provided fragment
 * and falls back to a WebFragment or the built-in shelf fragment.
 */
package app.background;

import android.os.Bundle;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主导航 tabs 配置
 */
public class MainTabs {
    /**
     * Value of currentTab before any tab is selected; none of the is*Tab checks match it.
     */
    public static final int TAB_NONE = -1;

    public static final int TAB_BOOKSHELF = 0;// 书架
    public static final int TAB_BOOKSTORE = 1;// 书城
    public static final int TAB_CLASS = 2; //分类

    public static final int TAB_DEFAULT = TAB_BOOKSHELF;

    /**
     * Evaluated once at class load by building the list, which gives 3 for the items added in
     * getTabs; the tabs field below has no initializer, so the list cached by this early call is
     * not reset afterwards.
     */
    public static final int TAB_COUNT = getTabs().size();

    public MainTabs() {
    }

    /**
     * One tab's settings: drawable ids for the normal and selected states, a string resource for
     * the title, an optional page url, the TAB_* index in type, and a tag string.
     */
    public static class TabItem implements Serializable {
        public int iconNormal;
        public int iconSelected;
        public int titleRes;
        public String url;
        public int type;
        public String tag;

        public TabItem() {
        }
    }

    private static List<TabItem> tabs;

    public static List<TabItem> getTabs() {
        if (tabs != null) {
            return tabs;
        }

        // Items are added in the order of the TAB_* values, so a tab's position in this list
        // equals its type.
        tabs = new ArrayList<>();
        TabItem item = new TabItem();
        item.iconNormal = R.drawable.main_tab_icon_shelf_n_new;
        item.iconSelected = R.drawable.main_tab_icon_shelf_p_new;
        item.titleRes = R.string.tab_bookshelf;
        item.url = URL.URL_ONLINE_HOMEPAGE;
        item.type = TAB_BOOKSHELF;
        item.tag = "bookshelf_button";
        tabs.add(item);

        item = new TabItem();
        item.iconNormal = R.drawable.main_tab_icon_discover_n_new;
        item.iconSelected = R.drawable.main_tab_icon_discover_p_new;
        item.titleRes = R.string.tab_library;
        item.url = URL.URL_ONLINE_HOMEPAGE;
        item.type = TAB_BOOKSTORE;
        item.tag = "bookstore_button";
        tabs.add(item);

        item = new TabItem();
        item.iconNormal = R.drawable.main_tab_icon_class_n_new;
        item.iconSelected = R.drawable.main_tab_icon_class_p_new;
        item.titleRes = R.string.tab_class;
        // The class tab sets no url, so its url stays null. Its tag is assigned after add and
        // still takes effect, because the list holds the same object.
        item.type = TAB_CLASS;
        tabs.add(item);
        item.tag="mine_button";
        return tabs;
    }

    /**
     * Index of the tab on screen, either one of the TAB_* values or TAB_NONE; nothing in this
     * class assigns it after initialization.
     */
    public static int currentTab = TAB_NONE;

    public static boolean isBookshelfTab() {
        return currentTab == TAB_BOOKSHELF;
    }

    public static boolean isBookstoreTab() {
        return currentTab == TAB_BOOKSTORE;
    }

    public static boolean isClassTab() {
        return currentTab == TAB_CLASS;
    }

    /**
     * Builds the fragment for tab, which is expected to be one of the three TAB_* constants. The
     * activity argument is read only for its immersive flag, which decides the top padding.
     */
    public static BaseFragment createFragment(BaseFragment activity, int tab) {
        BaseFragment ret = null;
        switch (tab) {
            case TAB_BOOKSHELF:
                ret = new BookShelfFragment();
                break;
            case TAB_BOOKSTORE:
                String url = URL.URL_HOME_BOOKSTORE;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTitle", false);
                // The page defers loading until it becomes visible only when no user is logged in;
                // for a logged-in user this is false.
                bundle.putBoolean("loadDataOnVisible", !Account.getInstance().isLoggedIn());
                bundle.putBoolean("isShowBackground", true);
                bundle.putBoolean("mIsHomeLibrary", true);
                // In immersive mode the content is pushed down by the status bar height; otherwise
                // the padding is 0.
                bundle.putInt("contentTopPadding", activity.getIsImmersive() ? Util.getStatusBarHeight() : 0);
                bundle.putString("url", URL.appendURLParam(url) + "&pca=channel-visit");
                bundle.putString("channelName", APP.getString(R.string.tab_bookstore));
                // A plugin fragment for the url is tried first, and the same bundle, url entry
                // included, is reused for the WebFragment fallback.
                ret = DynamicPluginLauncher.loadFragment(url, bundle);
                if (ret == null) {
                    ret = WebFragment.newInstanceWithArgs(bundle);
                }

                break;
            case TAB_CLASS:
                //加载分类页地址
                url = Util.makePluginUrl("pluginwebdiff_schclass")+"/ClassHomeFragment";
                bundle = new Bundle();
                bundle.putBoolean("isShowTitle", false);
                bundle.putBoolean("loadDataOnVisible", false);
                bundle.putBoolean("isShowBackground", true);
                // Unlike the bookstore case, the url goes into the bundle only when falling back
                // to WebFragment, because the plugin is loaded from the url itself.
                ret = DynamicPluginLauncher.loadFragment(url, bundle);
                if (ret == null) {
                    bundle.putString("url", url);
                    ret = WebFragment.newInstanceWithArgs(bundle);
                }
                break;
        }
        // The built fragment is then looked up by class name. If the launcher resolves a
        // replacement page, that page is loaded with the same arguments and returned; otherwise
        // the original fragment is returned.
        String page = DynamicPluginLauncher.resolve(ret.getClass().getName());
        BaseFragment mLauncher = page == null ? null : DynamicPluginLauncher.loadFragment(page, ret.getArguments());
        return mLauncher != null ? mLauncher : ret;
    }

}
