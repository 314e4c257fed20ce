package com.torbedor.iReader.uploadicon;

import com.android.internal.util.Predicate;

/**
 * Clears mBlocked on the given view when run.
 */
class ResetFlagRunnable
    implements Runnable
{
    final UploadIconImageView view;

    ResetFlagRunnable(UploadIconImageView uploadiconimageview)
    {
        super();
        view = uploadiconimageview;
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run()
    {
        view.mBlocked = false;
    }
}
