/*
 * Deletes the given cache directory and the internal cache directory on a worker thread that is
 * created in the constructor and run by start(). start() can be called only once, because a Thread
 * cannot be restarted. When a handler is given, run shows a hint through APP first and sends
 * message 900 to the handler when done. cancel() sets the helper's cancel flag.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Handler;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.read.school.R;

import fileutil.FileHelper;

public class CacheCleaner implements Runnable {
    private FileHelper cleaner;
    private Handler handler;
    private Thread worker;
    private String cachePath;

    public CacheCleaner(Handler handler, String cachePath) {
        this.handler = handler;
        this.cachePath = cachePath;
        cleaner = new FileHelper();
        worker = new Thread(this);
    }

    public void start() {
        worker.start();
    }

    public synchronized void cancel() {
        if (cleaner != null) {
            cleaner.setCancel(true);
        }
    }

    @Override
    public void run() {
        // 显示提示窗口
        if (handler != null)
            APP.sendMessage(3,
                APP.getString(R.string.tip_hint_cache_clean));
        BEvent.event("mu0506");
        // Reset at the start of run, so a cancel() issued before run begins is cleared.
        cleaner.setCancel(false);
        // 删除Cache文件
        cleaner.deleteDirectory(cachePath, false);
        //清理内存缓存
        cleaner.deleteDirectory(PATH.getCacheDirInternal(), false);
        if (handler != null)
            handler.sendEmptyMessage(900);
    }
}
