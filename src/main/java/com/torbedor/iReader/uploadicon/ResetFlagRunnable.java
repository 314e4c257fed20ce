/*
 * Clears UploadIconImageView.mBlocked when run, so scheduling it lifts the block at that later
 * time.
 */
package com.torbedor.iReader.uploadicon;

class ResetFlagRunnable
    implements Runnable
{
    final UploadIconImageView view;

    ResetFlagRunnable(UploadIconImageView uploadiconimageview)
    {
        super();
        view = uploadiconimageview;
    }

    @Override
    public void run()
    {
        view.mBlocked = false;
    }
}
