/*
 * Completes an UploadIconImageView animation according to its type once it ends. After clearing
 * the view's animation, type 3 reports a reset and type 1 marks the scale as ended and reports it.
 * Type 2 acts only when the view needs resizing: it turns the scale into a stored size, lays the
 * view out again, and then reports the end.
 */
package com.torbedor.iReader.uploadicon;

import android.view.animation.Animation;

class AnimationEndListener
    implements Animation.AnimationListener
{
    final UploadIconImageView.AnimationTask holder;

    AnimationEndListener(UploadIconImageView.AnimationTask task)
    {
        super();
        holder = task;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        holder.view.clearAnimation();
        if (holder.type == 3)
        {
            if (holder.view.mListener != null)
                holder.view.mListener.onReset();
        } else
        if (holder.type == 1)
        {
            if (holder.view.mListener != null)
            {
                // mScaleEnded is set only when a listener exists, so without one the flag keeps
                // its earlier value.
                holder.view.mScaleEnded = true;
                holder.view.mListener.onScaleEnd();
            }
        } else
        if (holder.type == 2 && holder.view.mNeedResize)
        {
            holder.view.mResized = true;
            int i = holder.view.getImageWidth();
            int j = holder.view.getImageHeight();
            // The int cast truncates, e.g. a 401 px image at mScale 1.5 gives mScaledWidth 601.
            holder.view.mScaledWidth = (int)((float)i * holder.view.mScale);
            holder.view.mScaledHeight = (int)((float)j * holder.view.mScale);
            holder.view.updateLayout(false);
            if (holder.view.mListener != null)
            {
                holder.view.mScaleEnded = true;
                holder.view.mListener.onScaleEnd();
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
