/*
 * Quintic ease-out curve: f(t) = (t − 1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) = 0.96875.
 */
package com.torbedor.iReader.View.box;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{
    QuinticEaseOutInterpolator()
    {
    }

    @Override
    public float getInterpolation(float t)
    {
        float d = t - 1f;
        return d * d * d * d * d + 1f;
    }
}
