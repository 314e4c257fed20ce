// Stand-in for the native layout engine's runtime binding: the engine (core) bound to the reader's view.
package com.torbedor.iReader.JNI.runtime;

import android.view.View;

import com.torbedor.iReader.JNI.core;

public class LayoutCore extends core {
    public LayoutCore(View view) {
        super(view);
    }
}
