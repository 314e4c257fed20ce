/*
 * Context wrapper that answers resource and class-loader lookups with the application's Resources
 * and the base context's class loader, both captured at construction. It also has static hooks
 * forwarding application create and attach to APP.
 */
package com.torbedor.iReader.app;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class PluginContextWrapper extends ContextWrapper {
    public Resources resources = null;
    public ClassLoader classLoader = null;

    public PluginContextWrapper(Context base) {
        super(base);
        resources = base.getApplicationContext().getResources();
        classLoader = base.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public static void notifyApplicationCreated(Application app) {
        APP.onApplicationCreated(app);
    }

    public static void notifyApplicationAttached(Application app) {
        APP.onApplicationAttachBaseContext(app);
    }

    public static void setFieldValue(Object owner, String fieldName, Object value) {
        if (owner == null || TextUtils.isEmpty(fieldName)) {
            return;
        }

        // Walks from the runtime class up to Object and sets a declared field with this name at
        // every level, so a shadowed field of the same name in a superclass is set too.
        for (Class<?> clazz = owner.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            // Any failure, including NoSuchFieldException at levels without the field, is ignored
            // and the walk continues.
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(owner, value);
                }
            } catch (Throwable e) {
            }
        }
    }
}
