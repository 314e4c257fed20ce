/*
 * A RectF that also carries an extra int field, mFixH.
 */
package com.torbedor.iReader.read.Core.Class;

import android.graphics.RectF;

public class RenderArea extends RectF {

    public int mFixH;

    public RenderArea() {
        super();
    }
}
