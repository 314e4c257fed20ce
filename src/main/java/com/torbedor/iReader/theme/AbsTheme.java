package com.torbedor.iReader.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.theme.loader.ThemeManager;

/**
 * Reads drawables and colours from the chosen skin's file, falling back to the app's own entry of
 * the same name.
 */
public abstract class AbsTheme implements ITheme {
    protected final Context mContext;
    protected final String mDefaultName;
    protected Resources mSkinResources;
    protected String mSkinPackage;

    protected AbsTheme(String defaultName, Context context) {
        mDefaultName = defaultName;
        mContext = context;
    }

    @Override
    public void initVersion(String skinName) {
        mSkinResources = null;
        if (isCurrDefaultSkin(skinName)) {
            return;
        }
        String path = PATH.getSkinDir() + skinName + "/zy.skin";
        mSkinResources = ThemeManager.loadSkinResources(mContext, path);
        if (mSkinResources != null) {
            mSkinPackage = ThemeManager.getSkinPackage(mContext, path);
        }
    }

    @Override
    public boolean isCurrDefaultSkin(String skinName) {
        return TextUtils.isEmpty(skinName) || mDefaultName.equals(skinName);
    }

    private int skinId(int resId) {
        if (mSkinResources == null) {
            return 0;
        }
        Resources res = mContext.getResources();
        return mSkinResources.getIdentifier(res.getResourceEntryName(resId), res.getResourceTypeName(resId), mSkinPackage);
    }

    @Override
    public Drawable theme(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getDrawable(id) : mContext.getResources().getDrawable(resId);
    }

    @Override
    public int loadColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? mSkinResources.getColor(id) : mContext.getResources().getColor(resId);
    }
}
