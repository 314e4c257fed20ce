package com.torbedor.iReader.read.Core.Class;

import android.graphics.RectF;

import com.android.internal.util.Predicate;

/**
 * A RectF plus mFixH. A new one has all edges and mFixH at zero.
 */
public class RenderArea extends RectF {

    public int mFixH;

    public RenderArea() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
