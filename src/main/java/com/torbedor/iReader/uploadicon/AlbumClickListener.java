/*
 * Handles taps on album tiles. It checks that the clicked view is a RelativeLayout tagged with an
 * Album and that a current activity exists, then opens a progress dialog and records the album's
 * position in UploadIconHelper.selectedPosition. It then branches on the album's image type: type
 * 0 loads the album's images on a thread pool through AlbumLoadRunnable, and type 1 posts message
 * 8102 carrying the album to the app handler.
 */
package com.torbedor.iReader.uploadicon;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ProgressDialogHelper;
import com.torbedor.read.school.R;

public class AlbumClickListener implements View.OnClickListener
{

    /**
     * Static, so every listener and both adapters share it: AlbumListAdapter sets 0,
     * AlbumGridAdapter sets 1, and column sizes and toolbar behaviour read it.
     */
    public static int mode = 0;
    @SuppressLint("StaticFieldLeak")
    public static ProgressDialogHelper progressDialog = null;
    private AlbumBindCallback callback;

    public AlbumClickListener()
    {
    }

    public void setMode(int i)
    {
        mode = i;
    }

    @Override
    public void onClick(View view)
    {
        if (!(view instanceof RelativeLayout))
            return;
        if (!(view.getTag() instanceof Album))
            return;
        if (APP.getCurrActivity() == null)
            return;
        RelativeLayout relativelayout = (RelativeLayout)view;
        progressDialog = new ProgressDialogHelper(APP.getCurrActivity());
        progressDialog.buildDialog("", false, null);
        // The dialog is always built, but it is only shown when cropping is required.
        if (UploadIconHelper.needCrop)
            progressDialog.show(APP.getString(R.string.dealing_tip));
        Album album = (Album)relativelayout.getTag();
        UploadIconHelper.selectedPosition = album.mPosition;
        switch (album.mImageType)
        {
        case 0:
            K12Rely.submitThreadPoolRun(new AlbumLoadRunnable(this, album));
            break;

        case 1:
            Message message = Message.obtain();
            message.what = 8102;
            message.obj = album;
            APP.sendMessage(message);
            break;
        }
    }

    public void setCallback(AlbumBindCallback albumbindcallback)
    {
        callback = albumbindcallback;
    }


    public interface AlbumBindCallback
    {
        void onItemBind(ImageView imageview, int i, Album album);
    }
}
