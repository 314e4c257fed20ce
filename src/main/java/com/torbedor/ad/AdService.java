/*
 * Android service that runs the ad network work asked for by intents: resource downloads, schedule
 * fetches and log reports. Downloads go through a single-thread executor and are deduplicated by
 * temp-file path. A fetched schedule with code 0 is written to its file and announced by
 * broadcast, and reports are retried by their callback. pendingCount rises before each request and
 * falls in its callback, and a timer started in onCreate checks it every DELAY_MS, stopping the
 * service and ending the process once nothing is pending.
 */
package com.torbedor.ad;

import app.net.NetworkClient;
import app.util.AdLogger;
import app.util.AppFileUtils;
import app.util.FileIo;
import app.util.StoragePaths;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.torbedor.net.NetworkTypeSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AdService extends Service
{

    /**
     * Message code the timer handler matches; the wait itself is DELAY_MS.
     */
    static final int CHECK_INTERVAL_MSG = 10000;
    /**
     * 30000 ms, so the pending count is checked every 30 seconds.
     */
    private static final int DELAY_MS = 30000;
    /**
     * Number of attempts per report when the intent sets no max_retry extra.
     */
    private static final int MAX_RETRY = 3;
    NetworkTypeSource adProvider;
    /**
     * A single worker thread, so downloads start one at a time in arrival order.
     */
    ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds the temp-file paths, not the URLs, of downloads in progress, and is touched only
     * through the synchronized methods below.
     */
    private List<String> downloadingUrls = new ArrayList<String>();
    private Handler timerHandler;
    int pendingCount;

    public AdService()
    {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        initAdManager();
        initAdProvider();
        // The handler must exist before scheduleCheck, which posts to it.
        initTimerHandler();
        scheduleCheck();
        AdLogger.debug("LOG", "AdService create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY lets the system restart the service with a null intent, which this check
        // absorbs.
        if (intent != null)
        {
            String action = intent.getAction();
            if (action != null)
                if (action.equals("com.torbedor.read.schoolcom.torbedor.ad.download.resource"))
                    handleDownloadIntent(intent);
                else
                if (action.equals("com.torbedor.read.schoolcom.torbedor.ad.update.adschedule"))
                    handleScheduleUpdateIntent(intent);
                else
                if (action.equals("com.torbedor.read.schoolcom.torbedor.ad.report.log"))
                    handleReportIntent(intent);
        }
        return android.app.Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    private void handleDownloadIntent(Intent intent)
    {
        int type = intent.getIntExtra("type", 1);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url))
            return;
        String path = AppFileUtils.getResourcePath(url, type);
        String tmpPath = path + ".tmp";
        // The same check runs again in DownloadTask.run. The path is registered only when the task
        // runs, so two intents for one URL can both pass here, and the single worker then finds
        // the first one registered or its file present.
        if (!isDownloading(tmpPath) && !(new File(path)).exists())
            downloadExecutor.execute(new DownloadTask(this, tmpPath, path, url));
    }

    private void handleScheduleUpdateIntent(Intent intent)
    {
        String url = intent.getStringExtra("url");
        String usr = intent.getStringExtra("usr");
        byte[] data = intent.getByteArrayExtra("data");
        AdLogger.debug("AdService", (new StringBuilder()).append("update AdSchedule URL:").append(url).toString());
        String schedulePath = AppFileUtils.getSchedulePath(getApplicationContext(), usr);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(schedulePath))
        {
            return;
        } else
        {
            NetworkClient client = new NetworkClient(adProvider);
            client.setListener(new ScheduleCallback(this, schedulePath));
            // Counted before the request so the timer cannot stop the service while it is in
            // flight; ScheduleCallback decrements it.
            incrementPending();
            if (data != null)
            {
                client.post(url, data);
                return;
            } else
            {
                client.get(url);
                return;
            }
        }
    }

    private void handleReportIntent(Intent intent)
    {
        String url = intent.getStringExtra("url");
        // AdManager sets no max_retry extra, so its reports get MAX_RETRY attempts.
        if (!TextUtils.isEmpty(url))
            reportLog(url, intent.getByteArrayExtra("data"), intent.getIntExtra("max_retry", MAX_RETRY));
    }

    final void reportLog(String url, byte[] data, int retries)
    {
        // ReportCallback lowers retries by one on each attempt. Starting at 3 gives attempts at 3,
        // 2 and 1, and 0 ends the chain.
        if (retries > 0)
        {
            NetworkClient client = new NetworkClient(adProvider);
            client.setListener(new ReportCallback(this, url, data, retries));
            incrementPending();
            if (data != null)
            {
                client.post(url, data);
                return;
            } else
            {
                client.get(url);
                return;
            }
        } else
        {
            return;
        }
    }

    private void initAdManager()
    {
        StoragePaths.init(this);
    }

    private void initAdProvider()
    {
        adProvider = new NetworkTypeProvider(this);
    }

    private void initTimerHandler()
    {
        timerHandler = new TimerHandler(this);
    }

    final void scheduleCheck()
    {
        timerHandler.sendEmptyMessageDelayed(CHECK_INTERVAL_MSG, DELAY_MS);
    }

    final void handleScheduleResponse(String response, String schedulePath)
    {
        if (TextUtils.isEmpty(response))
            return;
        try
        {
            // Only a response whose JSON code is 0 is saved. A missing code or non-JSON text
            // throws and is dropped by the catch.
            if (new JSONObject(response).getInt("code") != 0)
                return;
            saveSchedule(response, schedulePath);
        }
        catch (Exception exception)
        {
            // a malformed response is ignored
        }
    }

    private void saveSchedule(String schedule, String schedulePath)
    {
        try
        {
            AdLogger.info("AdService", (new StringBuilder()).append("newSchedule:").append(schedule).toString());
            // The whole raw response is stored, and the broadcast after it makes DaemonReceiver
            // load the file. A failed write throws before the broadcast is sent.
            FileIo.writeFile(schedule.getBytes("utf-8"), schedulePath);
            sendBroadcast(new Intent("com.torbedor.read.schoolcom.torbedor.ad.schedule.updated"));
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Synchronized because DownloadTask calls it on the executor thread while intent handlers run
     * on the main thread.
     */
    final synchronized void incrementPending()
    {
        pendingCount = pendingCount + 1;
    }

    final synchronized void decrementPending()
    {
        pendingCount = pendingCount - 1;
    }

    synchronized void addDownloadingUrl(String path)
    {
        downloadingUrls.add(path);
    }

    synchronized void removeDownloadingUrl(String path)
    {
        downloadingUrls.remove(path);
    }

    synchronized boolean isDownloading(String path)
    {
        return downloadingUrls.contains(path);
    }

}
