/*
 * Runs on the thread pool after a click on a type-0 album. It queries that album's images by
 * mAlbumId away from the UI thread and hands the resulting list to the app handler as message
 * 10010, where the list is consumed.
 */
package com.torbedor.iReader.uploadicon;

import android.os.Message;

import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

class AlbumLoadRunnable
    implements Runnable
{
    final AlbumClickListener listener;
    final Album album;

    AlbumLoadRunnable(AlbumClickListener albumclicklistener, Album album1)
    {
        super();
        listener = albumclicklistener;
        album = album1;
    }

    @Override
    public void run()
    {
        ArrayList<Album> arraylist = UploadIconHelper.getAlbumImages(album.mAlbumId, APP.getAppContext());
        Message message = Message.obtain();
        message.what = 10010;
        message.obj = arraylist;
        APP.sendMessage(message);
    }
}
