/*
 * Fades an OutlineContainer's outline over 500 ms. Each run measures the time elapsed since the
 * container's startTime, sets outlineAlpha through the container's interpolator, redraws, and
 * reposts the container's animationRunner after 16 ms.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.animation.AnimationUtils;

class OutlineAnimationRunner
    implements Runnable
{

    OutlineAnimationRunner(OutlineContainer outlinecontainer)
    {
        container = outlinecontainer;
    }

    public void run()
    {
        long l = AnimationUtils.currentAnimationTimeMillis() - container.startTime;
        // Once 500 ms have passed, alpha is forced to 0 and the container is stopped instead of
        // reposting.
        if(l >= 500L)
        {
            container.outlineAlpha = 0.0F;
            container.invalidate();
            container.stop();
            return;
        } else
        {
            // The input runs from 1 down to 0; at 250 ms it is 0.5.
            container.outlineAlpha = container.interpolator.getInterpolation(1.0F - (float)l / 500F);
            container.invalidate();
            container.postDelayed(container.animationRunner, 16L);
            return;
        }
    }

    final OutlineContainer container;
}
