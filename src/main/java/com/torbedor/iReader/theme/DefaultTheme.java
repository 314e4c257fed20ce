package com.torbedor.iReader.theme;

import android.content.Context;

/**
 * The reader skin the app starts with.
 */
public class DefaultTheme extends AbsTheme {
    public DefaultTheme(String defaultName, Context context) {
        super(defaultName, context);
    }
}
