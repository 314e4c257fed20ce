package com.torbedor.iReader.read.Config;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps the public instance fields of a config (int, long, float, boolean, String) in a
 * SharedPreferences file, one key per field name.
 */
class PrefFields {
    static void load(Object config, SharedPreferences sp) {
        for (Field f : config.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !sp.contains(f.getName())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(config, sp.getInt(f.getName(), 0));
                else if (t == long.class) f.setLong(config, sp.getLong(f.getName(), 0));
                else if (t == float.class) f.setFloat(config, sp.getFloat(f.getName(), 0));
                else if (t == boolean.class) f.setBoolean(config, sp.getBoolean(f.getName(), false));
                else if (t == String.class) f.set(config, sp.getString(f.getName(), null));
            } catch (Exception e) {
                // a value stored under another type keeps the default
            }
        }
    }

    static void save(Object config, SharedPreferences sp, String... names) {
        SharedPreferences.Editor ed = sp.edit();
        for (String name : names) {
            try {
                Field f = config.getClass().getField(name);
                Class<?> t = f.getType();
                if (t == int.class) ed.putInt(name, f.getInt(config));
                else if (t == long.class) ed.putLong(name, f.getLong(config));
                else if (t == float.class) ed.putFloat(name, f.getFloat(config));
                else if (t == boolean.class) ed.putBoolean(name, f.getBoolean(config));
                else if (t == String.class) ed.putString(name, (String) f.get(config));
            } catch (Exception e) {
                throw new IllegalArgumentException(name, e);
            }
        }
        ed.apply();
    }

    /** Puts every field back to the value a new instance has. */
    static void reset(Object config, SharedPreferences sp) {
        try {
            Object fresh = config.getClass().getConstructor(SharedPreferences.class).newInstance((SharedPreferences) null);
            for (Field f : config.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.set(config, f.get(fresh));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sp.edit().clear().apply();
    }
}
