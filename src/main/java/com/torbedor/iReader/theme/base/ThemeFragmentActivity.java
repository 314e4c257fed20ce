package com.torbedor.iReader.theme.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.torbedor.iReader.theme.entity.AttrFactory;
import com.torbedor.iReader.theme.entity.ThemeAttr;
import com.torbedor.iReader.theme.entity.ViewThemeBinder;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. Its inflater notes each view's skinnable attributes (those
 * AttrFactory supports, given as resource references) and a theme change re-applies them and
 * tells every view added with addThemeView.
 */
public class ThemeFragmentActivity extends FragmentActivity implements OnThemeChangedListener {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final List<ViewThemeBinder> mBinders = new ArrayList<>();
    private final List<WeakReference<OnThemeChangedListener>> mThemeViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater.getFactory() == null && inflater.getFactory2() == null) {
            inflater.setFactory2(new ThemeFactory());
        }
        super.onCreate(savedInstanceState);
    }

    public void addThemeView(OnThemeChangedListener view) {
        if (view != null) {
            mThemeViews.add(new WeakReference<>(view));
        }
    }

    /**
     * Binds one attribute of a view (a name AttrFactory knows) to a resource.
     */
    public void addThemeView(View view, String attrName, int resId) {
        ThemeAttr attr = AttrFactory.get(this, attrName, resId);
        if (view == null || attr == null) {
            return;
        }
        ViewThemeBinder binder = new ViewThemeBinder();
        binder.viewRef = new WeakReference<>(view);
        binder.attrs.add(attr);
        mBinders.add(binder);
        binder.applyAll(true);
    }

    @Override
    public void onThemeChanged(boolean changed) {
        for (ViewThemeBinder binder : mBinders) {
            binder.applyAll(changed);
        }
        for (WeakReference<OnThemeChangedListener> ref : new ArrayList<>(mThemeViews)) {
            OnThemeChangedListener l = ref.get();
            if (l != null) {
                l.onThemeChanged(changed);
            }
        }
    }

    private class ThemeFactory implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            List<ThemeAttr> themeAttrs = null;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if (value == null || !value.startsWith("@") || !AttrFactory.isSupportedAttr(attrName, false)) {
                    continue;
                }
                try {
                    ThemeAttr attr = AttrFactory.get(context, attrName, Integer.parseInt(value.substring(1)));
                    if (attr != null) {
                        if (themeAttrs == null) themeAttrs = new ArrayList<>();
                        themeAttrs.add(attr);
                    }
                } catch (RuntimeException e) {
                    // not a resource of this package
                }
            }
            if (themeAttrs == null) {
                return null;
            }
            View view = createView(name, context, attrs);
            if (view != null) {
                ViewThemeBinder binder = new ViewThemeBinder();
                binder.viewRef = new WeakReference<>(view);
                binder.attrs.addAll(themeAttrs);
                mBinders.add(binder);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private View createView(String name, Context context, AttributeSet attrs) {
            LayoutInflater inflater = LayoutInflater.from(context);
            String[] prefixes = name.indexOf('.') >= 0 ? new String[]{null} : PREFIXES;
            for (String prefix : prefixes) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException | InflateException e) {
                    // try the next package; with none left the inflater builds the view itself
                }
            }
            return null;
        }
    }
}
