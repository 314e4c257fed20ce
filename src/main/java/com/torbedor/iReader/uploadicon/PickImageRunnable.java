/*
 * Opens the system image picker from the edit activity under request code 186;
 * UploadIconEditListener runs it through PermissionCheck.execute.
 */
package com.torbedor.iReader.uploadicon;

class PickImageRunnable
    implements Runnable
{
    final UploadIconEditListener listener;
    
    PickImageRunnable(UploadIconEditListener uploadiconeditlistener)
    {
        super();
        listener = uploadiconeditlistener;
    }

    @Override
    public void run()
    {
        listener.activity.startActivityForResult(UploadIconHelper.getPickImageIntent(), 186);
    }
}
