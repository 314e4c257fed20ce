/*
 * Cubic ease-out curve: getInterpolation(t) returns (t-1)^3 + 1, so 0 maps to 0, 1 maps to 1, and
 * 0.5 maps to 0.875, fast at the start and slow at the end.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator
    implements Interpolator
{

    CubicEaseOutInterpolator(OutlineContainer outlinecontainer)
    {
        container = outlinecontainer;
    }

    public float getInterpolation(float f)
    {
        f--;
        return f * f * f + 1.0F;
    }

    final OutlineContainer container;
}
