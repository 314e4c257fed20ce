package com.torbedor.iReader.uploadicon;

import com.android.internal.util.Predicate;

/**
 * Starts the image picker for the edit screen that owns the given listener.
 */
class PickImageRunnable
    implements Runnable
{
    final UploadIconEditListener listener;
    
    PickImageRunnable(UploadIconEditListener uploadiconeditlistener)
    {
        super();
        listener = uploadiconeditlistener;
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run()
    {
        // The picked image comes back to the activity's onActivityResult under request code 186.
        listener.activity.startActivityForResult(UploadIconHelper.getPickImageIntent(), 186);
    }
}
