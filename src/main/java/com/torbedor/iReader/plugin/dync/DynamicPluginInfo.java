package com.torbedor.iReader.plugin.dync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/** Where a url leads: an activity (launchType 1) or a fragment (2) of targetClass, with its arguments. */
public class DynamicPluginInfo {

    public int launchType;
    public Class<?> targetClass;
    public String url;
    public Bundle bundle;

    DynamicPluginInfo(int launchType, Class<?> targetClass, String url, Bundle bundle) {
        this.launchType = launchType;
        this.targetClass = targetClass;
        this.url = url;
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtras(bundle);
        intent.putExtra("url", url);
        return intent;
    }

    public BaseFragment createFragment() {
        try {
            BaseFragment f = (BaseFragment) targetClass.getDeclaredConstructor().newInstance();
            Bundle args = new Bundle(bundle);
            if (!args.containsKey("url")) {
                args.putString("url", url);
            }
            f.setArguments(args);
            return f;
        } catch (Exception e) {
            return null;
        }
    }
}
