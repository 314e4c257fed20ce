package com.torbedor.iReader.theme.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.base.ThemeFragmentActivity;
import com.torbedor.iReader.theme.listener.ThemeChangeListener;

import java.io.File;

/**
 * Hands out colours, drawables and values of the skin in use. Mode 0 is the built-in skin, mode 4
 * a skin file (a resource package, zy.skin) whose entries replace the app's entries of the same
 * name; entries the skin lacks come from the app.
 */
public class ThemeManager {
    private static final String KEY_MODE = "theme_mode";
    private static final String KEY_PATH = "theme_skin_path";

    private static ThemeManager sInstance;

    private int mThemeMode;
    private Resources mSkinResources;
    private String mSkinPackage;
    private int mThemeColorId;
    private int mThemeFontColorId;

    private ThemeManager() {
        mThemeMode = SPHelper.getInstance().getInt(KEY_MODE, 0);
        if (mThemeMode != 0 && !loadSkin(SPHelper.getInstance().getString(KEY_PATH, null))) {
            mThemeMode = 0;
        }
    }

    public static synchronized ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    public int getThemeMode() {
        return mThemeMode;
    }

    public boolean isDefaultTheme() {
        return mSkinResources == null;
    }

    public void setThemeColorId(int themeColorId, int themeFontColorId) {
        mThemeColorId = themeColorId;
        mThemeFontColorId = themeFontColorId;
    }

    /**
     * Mode 0 returns to the built-in skin; any other mode loads the skin file at path. The choice
     * is kept for the next start, and the current screen is told to re-read its theme.
     */
    public void setThemeMode(int mode, String path, ThemeChangeListener listener) {
        if (mode != 0 && !loadSkin(path)) {
            if (listener != null) listener.onApplyFailure();
            return;
        }
        if (mode == 0) {
            mSkinResources = null;
            mSkinPackage = null;
        }
        mThemeMode = mode;
        SPHelper.getInstance().setInt(KEY_MODE, mode);
        SPHelper.getInstance().setString(KEY_PATH, mode == 0 ? "" : path);
        Activity activity = APP.getCurrActivity();
        if (activity instanceof ThemeFragmentActivity) {
            ((ThemeFragmentActivity) activity).onThemeChanged(true);
        }
        if (listener != null) listener.onApplySuccess();
    }

    private boolean loadSkin(String path) {
        Resources res = loadSkinResources(APP.getAppContext(), path);
        if (res == null) {
            return false;
        }
        mSkinResources = res;
        mSkinPackage = getSkinPackage(APP.getAppContext(), path);
        return true;
    }

    /**
     * Opens a skin file as Resources, or null when it is missing or no resource package.
     */
    public static Resources loadSkinResources(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
            if (cookie instanceof Integer && (Integer) cookie == 0) {
                return null;
            }
            Resources base = context.getResources();
            return new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSkinPackage(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? context.getPackageName() : info.packageName;
    }

    private Resources appResources() {
        return APP.getResources();
    }

    /**
     * The skin's id for the entry the app names resId, or 0 when there is no skin or no such entry.
     */
    private int skinId(int resId) {
        if (mSkinResources == null) {
            return 0;
        }
        try {
            Resources res = appResources();
            return mSkinResources.getIdentifier(res.getResourceEntryName(resId), res.getResourceTypeName(resId), mSkinPackage);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getColor(id) : appResources().getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getColorStateList(id) : appResources().getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getDrawable(id) : appResources().getDrawable(resId);
    }

    /**
     * With mutate the drawable gets its own state, so tinting it leaves other users alone.
     */
    public Drawable getDrawable(int resId, boolean mutate) {
        Drawable drawable = getDrawable(resId);
        return mutate && drawable != null ? drawable.mutate() : drawable;
    }

    public int getDimensionPixelSize(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getDimensionPixelSize(id) : appResources().getDimensionPixelSize(resId);
    }

    public boolean getBoolean(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getBoolean(id) : appResources().getBoolean(resId);
    }

    public String getString(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getString(id) : appResources().getString(resId);
    }

    /**
     * The app's id of a resource name; the getters above map it to the skin's entry.
     */
    public int getIdentifier(String name, String type) {
        return appResources().getIdentifier(name, type, APP.getPackageName());
    }

    public int getInteger(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getInteger(id) : appResources().getInteger(resId);
    }
}
