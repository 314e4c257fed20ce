/*
 * Process-wide holder of the current user's avatar frame. init downloads the frame data, and on
 * success save parses it into info and stores the raw string in SPHelperTemp under a per-user key.
 * getInfo parses that stored string again on every call and falls back to the in-memory info when
 * nothing is stored. One ReentrantLock serializes getInfo, save and clear.
 */
package com.torbedor.iReader.uploadicon;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.plugin.MineRely;

import java.util.concurrent.locks.ReentrantLock;

public class AvatarFrameManager
{

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance.
     */
    private static volatile AvatarFrameManager instance = null;
    private MineRely.IRequestListener listener;
    private AvatarFrameInfo info;
    private ReentrantLock lock;

    private AvatarFrameManager()
    {
        info = new AvatarFrameInfo();
        lock = new ReentrantLock();
    }

    public static AvatarFrameManager getInstance()
    {
        if (instance == null)
            synchronized (AvatarFrameManager.class)
            {
                if (instance == null)
                    instance = new AvatarFrameManager();
            }
        return instance;
    }

    public AvatarFrameInfo getInfo()
    {
        lock.lock();
        try
        {
            String s = SPHelperTemp.getInstance().getString(AvatarFrameUtil.buildCacheKey(), "");
            if (TextUtils.isEmpty(s))
            {
                // Nothing stored: the in-memory object is returned, which after clear() carries
                // reset, invalid values.
                return info;
            } else
            {
                // parse returns null for malformed text, so both info and the return value can
                // then be null.
                info = AvatarFrameUtil.parse(s);
                return info;
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public void save(String s)
    {
        lock.lock();
        try
        {
            info = AvatarFrameUtil.parse(s);
            // The raw string is stored rather than the object, which is why getInfo parses on
            // every read.
            SPHelperTemp.getInstance().setString(AvatarFrameUtil.buildCacheKey(), s);
        }
        finally
        {
            lock.unlock();
        }
    }

    public void clear()
    {
        lock.lock();
        try
        {
            // info can be null here after a failed parse.
            if (info != null)
                info.reset();
        }
        finally
        {
            lock.unlock();
        }
    }

    public void release()
    {
    }

    /**
     * Fetches the user's current avatar frame and caches it; the listener hears when it is done.
     */
    public void init()
    {
        new com.torbedor.net.HttpTask(new com.torbedor.net.HttpEventListener()
        {
            @Override
            public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data)
            {
                // Only event type 5 carries the response body that gets parsed and cached.
                if (eventType == 5)
                {
                    save((String) data);
                }
                // Types 5 and 0 both notify the listener, so it hears after a save and also when
                // type 0 arrives without one.
                if ((eventType == 5 || eventType == 0) && listener != null)
                {
                    listener.onLoadComplete();
                }
            }
        }).get(com.torbedor.iReader.app.URL.appendURLParam(com.torbedor.iReader.app.URL.URL_AVATAR_FRAME));
    }

    public void setListener(MineRely.IRequestListener irequestlistener)
    {
        listener = irequestlistener;
    }
}
