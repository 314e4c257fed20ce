package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoadPluginPresenter;

import java.util.Collections;
import java.util.Map;

import plugin.urlhandler.BookDetailUrlHandler;
import plugin.urlhandler.BookStoreUrlHandler;
import plugin.urlhandler.ClassUrlHandler;
import plugin.urlhandler.ConfigUrlHandler;
import plugin.urlhandler.GroupUrlHandler;
import plugin.urlhandler.K12BookshelfUrlHandler;
import plugin.urlhandler.MainUrlHandler;
import plugin.urlhandler.PluginUrlHandler;
import plugin.urlhandler.SearchUrlHandler;

/**
 * Opens pages by url: "plugin://<pluginId>[/<Page>]" is a page of a downloadable plugin (fetched
 * and installed first by LoadPluginFragment; an installed plugin's page is PluginPageFragment),
 * "page://main/<Page>" or a bare page name is a screen of the app (or a page of the plugin it is
 * known in), http(s) a web page. Fragments go onto the activity's cover fragments; other
 * activities get started.
 */
public class DynamicPluginLauncher {

    public static final String PLUGIN_SCHEME = "plugin://";
    public static final String PAGE_SCHEME = "page://main/";
    private static final String[] PAGE_PACKAGES = {"com.torbedor.iReader.ui.fragment.", "com.torbedor.iReader.cloud3.ui.",
            "com.torbedor.iReader.online.ui.", "com.torbedor.iReader.ui.activity.", "com.torbedor.iReader.bookshelf.ui.",
            "com.torbedor.iReader.batch.ui.", "com.vellelor.iReader.ui.activity.SelectBook."};
    /** the plugin of each page the app opens by its bare name that is no page of the app */
    private static final Map<String, String> PLUGIN_PAGES = Collections.singletonMap("GlobalSearchFragment", SearchUrlHandler.PLUGIN_ID);

    public static String getPluginPath(String pluginId) {
        return PLUGIN_SCHEME + pluginId;
    }

    public static String getPluginPrefix(String pluginId) {
        return getPluginPath(pluginId);
    }

    public static String makePluginUrl(String pluginId) {
        return getPluginPath(pluginId);
    }

    public static String getPluginUrl(String pluginIdOrClass) {
        return getPluginPath(pluginIdOrClass);
    }

    public static String getPagePath(String page) {
        return PAGE_SCHEME + page;
    }

    public static String getPageTarget(String page) {
        return getPagePath(page);
    }

    public static String getPluginClassName(String page) {
        return getPagePath(page);
    }

    public static String buildUrl(String page) {
        return getPagePath(page);
    }

    /** a class of the app starts as it is (null); a class only a plugin has is opened as its page */
    public static String resolve(String className) {
        if (className == null) {
            return null;
        }
        try {
            Class.forName(className);
            return null;
        } catch (ClassNotFoundException e) {
            return getPagePath(className.substring(className.lastIndexOf('.') + 1));
        }
    }

    private static Class<?> findPageClass(String page) {
        for (String p : PAGE_PACKAGES) {
            try {
                return Class.forName(p + page);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        return null;
    }

    /** where the url leads, or null when it leads nowhere */
    public static DynamicPluginInfo resolve(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new DynamicPluginInfo(1, ActivityWeb.class, url, args);
        }
        if (url.startsWith(PLUGIN_SCHEME)) {
            Uri uri = Uri.parse(url);
            String pluginId = uri.getHost();
            String page = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
            for (String key : uri.getQueryParameterNames()) {
                args.putString(key, uri.getQueryParameter(key));
            }
            args.putString("pluginId", pluginId);
            args.putString("pageName", page);
            if (!PluginManager.isInstall(pluginId)) {
                args.putString(LoadPluginPresenter.URL_ARG, url);
                args.putString(LoadPluginPresenter.PLUGIN_ID_ARG, pluginId);
                return new DynamicPluginInfo(2, LoadPluginFragment.class, url, args);
            }
            PluginManager.loadDiffPlugin(pluginId);
            return new DynamicPluginInfo(2, PluginPageFragment.class, url, args);
        }
        String page = url.startsWith(PAGE_SCHEME) ? url.substring(PAGE_SCHEME.length()) : url;
        int q = page.indexOf('?');
        if (q >= 0) {
            page = page.substring(0, q);
        }
        Class<?> cls = findPageClass(page);
        if (cls == null && PLUGIN_PAGES.containsKey(page)) {
            return resolve(getPluginPath(PLUGIN_PAGES.get(page)) + "/" + url.substring(url.indexOf(page)), bundle);
        }
        if (cls == null) {
            LOG.E("DynamicPluginLauncher", "no page " + url);
            return null;
        }
        return new DynamicPluginInfo(Activity.class.isAssignableFrom(cls) ? 1 : 2, cls, url, args);
    }

    public static BaseFragment createFragment(String url, Bundle bundle) {
        DynamicPluginInfo info = resolve(url, bundle);
        return info == null || info.launchType != 2 ? null : info.createFragment();
    }

    public static BaseFragment loadFragment(String url, Bundle bundle) {
        return createFragment(url, bundle);
    }

    /** the handlers asked in turn whether a web url opens a plugin page */
    private static final PluginUrlHandler[] URL_HANDLERS = {new BookStoreUrlHandler(), new BookDetailUrlHandler(),
            new GroupUrlHandler(), new MainUrlHandler(), new ClassUrlHandler(), new SearchUrlHandler(),
            new ConfigUrlHandler(), new K12BookshelfUrlHandler()};

    /** the plugin page the first handler claiming the url names (an external link claims none), or null */
    public static PluginHolder getPluginHolder(String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        for (PluginUrlHandler handler : URL_HANDLERS) {
            int match = handler.match(url, uri);
            if (match > 0) {
                return handler.requiresPlugin() ? handler.createHolder(url, uri, bundle, match) : null;
            }
        }
        return null;
    }

    /** the url of the holder's plugin page; its arguments (with "extra") go into holder.bundle */
    private static String pluginPage(PluginHolder holder) {
        if (holder.bundle == null) {
            holder.bundle = new Bundle();
        }
        holder.bundle.putString("extra", holder.mExtra);
        return getPluginPath(holder.mPluginId) + "/" + holder.mPageName;
    }

    /** the page of a plugin claiming the url, else the fragment the url names */
    public static BaseFragment getPluginFragment(String url, Bundle bundle) {
        PluginHolder holder = TextUtils.isEmpty(url) ? null : getPluginHolder(url, bundle);
        if (holder != null) {
            return createFragment(pluginPage(holder), holder.bundle);
        }
        return createFragment(url, bundle);
    }

    public static boolean launch(boolean forResult, Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        DynamicPluginInfo info = resolve(url, bundle);
        if (info == null || activity == null) {
            return false;
        }
        if (info.launchType == 1) {
            if (forResult && requestCode >= 0) {
                activity.startActivityForResult(info.createIntent(activity), requestCode);
            } else {
                Intent intent = info.createIntent(activity);
                intent.putExtra("BUNDLE_KEY_SKIP_START_ACTIVITY", true);
                activity.startActivity(intent);
            }
            return true;
        }
        if (!(activity instanceof ActivityBase) || ((ActivityBase) activity).getCoverFragmentManager() == null) {
            return false;
        }
        BaseFragment fragment = info.createFragment();
        if (fragment == null) {
            return false;
        }
        if (forResult && requestCode >= 0) {
            ((ActivityBase) activity).getCoverFragmentManager().startFragmentForResult(fragment, requestCode);
        } else {
            ((ActivityBase) activity).getCoverFragmentManager().startFragment(fragment);
        }
        return true;
    }

    public static boolean launch(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        return launch(requestCode >= 0, activity, url, bundle, requestCode, anim);
    }

    public static boolean launch(Activity activity, String url, Bundle bundle, int requestCode) {
        return launch(activity, url, bundle, requestCode, true);
    }

    public static boolean launch(Activity activity, String url, Bundle bundle) {
        return launch(activity, url, bundle, -1, true);
    }

    public static boolean launchPlugin(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        return launch(activity, url, bundle, requestCode, anim);
    }

    /** a link of a web page: opens the plugin page a handler claims it for (or the page a non-web link names); false leaves it to the web view */
    public static boolean tryLaunch(boolean forResult, Activity activity, String url, Bundle bundle, boolean anim) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return launch(forResult, activity, url, bundle, -1, anim);
        }
        PluginHolder holder = getPluginHolder(url, bundle);
        return holder != null && launch(forResult, activity, pluginPage(holder), holder.bundle, -1, anim);
    }

    public static boolean open(Activity activity, String url, Bundle bundle) {
        return launch(activity, url, bundle);
    }

    public static boolean openUrl(Activity activity, String url, Bundle bundle) {
        return launch(activity, url, bundle);
    }

    public static boolean openUrl(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        return launch(activity, url, bundle, requestCode, anim);
    }

    public static boolean openFragment(Activity activity, String url, Bundle bundle) {
        return launch(activity, url, bundle);
    }

    public static boolean startFragment(Activity activity, String url, Bundle bundle) {
        return launch(activity, url, bundle);
    }

    public static boolean startPage(Activity activity, String url, Bundle bundle) {
        return launch(activity == null ? APP.getCurrActivity() : activity, url, bundle);
    }

    public static boolean startPageForResult(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        return launch(true, activity == null ? APP.getCurrActivity() : activity, url, bundle, requestCode, anim);
    }

    public static boolean startForResult(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        return startPageForResult(activity, url, bundle, requestCode, anim);
    }
}
