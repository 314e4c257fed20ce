/*
 * Keeps one parsed ad schedule per process and turns schedule, download and report requests into
 * intents for AdService, which does the network work. loadSchedule reads the per-user schedule
 * file, and it must succeed before findAd or downloadResources yield anything. requestSchedule
 * asks the service to fetch a new schedule, and the service's later broadcast leads back to
 * loadSchedule. reportEvent sends nothing until setSigner has supplied a Signer, because every
 * report body carries a signature. The supported-type setters write shared static fields in
 * AdConstants rather than instance state.
 */
package com.torbedor.ad;

import app.model.AdItem;
import app.model.AdScheduleParser;
import app.model.AdStatistics;
import app.util.AdConstants;
import app.util.AdLogger;
import app.util.AppFileUtils;
import app.util.FileIo;
import app.util.StoragePaths;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdManager
{

    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_SUPPORT_AD_TYPE = "support_ad_type";
    private static final String KEY_SUPPORT_PLATFORM = "support_platform";
    private static final String KEY_SUPPORT_POSITION = "support_position";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction is visible.
     */
    private static volatile AdManager instance;
    /**
     * Null until a load parses. Each load with non-empty file content replaces it, with null when
     * parsing fails.
     */
    private AdScheduleParser schedule;
    private Signer signer;

    private AdManager()
    {
        // Creates the ad cache directory once, when the singleton is first built.
        ensureCacheDir();
    }

    public static AdManager getInstance()
    {
        if (instance == null)
            synchronized (AdManager.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null)
                    instance = new AdManager();
            }
        return instance;
    }

    public void setSigner(Signer newSigner)
    {
        signer = newSigner;
    }

    /**
     * A null array is ignored, so the previous static value stays in effect for the whole process.
     */
    public void setSupportPlatforms(int[] types)
    {
        if (types != null)
            AdConstants.SUPPORTED_TYPES = types;
    }

    public void setSupportAdTypes(int[] positions)
    {
        if (positions != null)
            AdConstants.SUPPORTED_POSITIONS = positions;
    }

    public void setSupportPositions(String[] positionIds)
    {
        if (positionIds != null)
            AdConstants.DEFAULT_POSITION_IDS = positionIds;
    }

    /**
     * Returns null rather than throwing when no schedule is loaded or the id is empty.
     */
    public AdItem findAd(String id)
    {
        if (schedule != null && !TextUtils.isEmpty(id))
            return schedule.findAd(id);
        else
            return null;
    }

    public boolean loadSchedule(Context context, String usr)
    {
        File file = AppFileUtils.getScheduleFile(context, usr);
        if (file == null)
            return false;
        String content = FileIo.readFile(file);
        // An empty read returns false and leaves any earlier schedule in place.
        if (TextUtils.isEmpty(content))
        {
            return false;
        } else
        {
            AdLogger.debug("AD", (new StringBuilder()).append("AdSchedule:").append(content).toString());
            schedule = AdScheduleParser.parse(content);
            AdLogger.debug("AD", (new StringBuilder()).append("load AdSchedule:").append(String.valueOf(schedule != null)).toString());
            return schedule != null;
        }
    }

    public void requestSchedule(Context context, String usr)
    {
        // Without a context no service can be started, so the query is not even built.
        if (context == null)
            return;
        // If encoding fails, the data extra is null and the service then fetches with GET instead
        // of POST.
        byte[] data = buildTaskQuery(usr);
        try
        {
            Intent intent = new Intent(context, AdService.class);
            intent.setAction("com.torbedor.read.schoolcom.torbedor.ad.update.adschedule");
            intent.putExtra("url", URL.appendURLParam(URL.URL_INIT_MSG_TASK_NEW));
            intent.putExtra("usr", usr);
            intent.putExtra("data", data);
            context.startService(intent);
            return;
        }
        catch (Throwable throwable)
        {
            // A failure to start the service is logged and swallowed, so callers get no signal
            // that no request went out.
            LOG.e(throwable);
        }
    }

    public void downloadResources(Context context)
    {
        // Only ads from an already loaded schedule are fetched, so call loadSchedule first.
        if (schedule == null || context == null)
            return;
        try
        {
            List<AdItem> list = schedule.getAds();
            // Sends one intent per non-null ad, and the service filters repeats of the same URL,
            // not this loop. A throwable mid-loop skips the remaining ads, while intents already
            // sent stand.
            for (int i = 0; i < list.size(); i++)
            {
                AdItem adItem = list.get(i);
                if (adItem != null)
                {
                    Intent intent = new Intent(context, AdService.class);
                    intent.setAction("com.torbedor.read.schoolcom.torbedor.ad.download.resource");
                    intent.putExtra("type", adItem.imgType);
                    intent.putExtra("url", adItem.resUrl);
                    context.startService(intent);
                }
            }
        }
        catch (Throwable throwable)
        {
            LOG.e(throwable);
        }
    }

    /**
     * Sends the event, signed, to the ad host through AdService; nothing goes out without a
     * signer or params.
     */
    public void reportEvent(Context context, int action, Map<String, String> params)
    {
        // The body is built before the context check, so a missing signer or empty params drops
        // the event silently.
        byte[] body = buildReportBody(action, params);
        if (context == null || body == null)
            return;
        Intent intent = new Intent(context, AdService.class);
        intent.setAction("com.torbedor.read.schoolcom.torbedor.ad.report.log");
        intent.putExtra("url", URL.URL_AD_API_BASE + "/api/report");
        intent.putExtra("data", body);
        context.startService(intent);
    }

    public void reportError(String error)
    {
    }

    public void reportParams(Map<String, String> params)
    {
    }

    private byte[] buildReportBody(int action, Map<String, String> params)
    {
        // Returns null without a signer or with no params, and the caller treats null as nothing
        // to send.
        if (signer == null || params == null || params.isEmpty())
            return null;
        byte[] body = null;
        try
        {
            JSONObject json = new JSONObject();
            // Caller params go in first, so the action and timestamp put afterwards replace any
            // params with those keys.
            for (Map.Entry<String, String> entry : params.entrySet())
                if (entry != null)
                    json.put(entry.getKey(), entry.getValue());
            json.put("action", String.valueOf(action));
            json.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String content = json.toString();
            // The signature covers the raw JSON, and both the JSON and the signature are
            // URL-encoded afterwards. For example, params {id=9} with action 2 give data=<encoded
            // JSON holding id, action and timestamp>&sign_type=RSA&sign=<encoded signature>.
            StringBuilder builder = (new StringBuilder()).append("data").append("=").append(AppFileUtils.urlEncode(content)).append("&").append("sign_type").append("=RSA").append("&").append("sign").append("=").append(AppFileUtils.urlEncode(signer.sign(content)));
            try
            {
                body = builder.toString().getBytes("utf-8");
            }
            catch (UnsupportedEncodingException exception)
            {
                exception.printStackTrace();
            }
        }
        catch (Exception exception)
        {
            // a failed build yields no body
        }
        return body;
    }

    private byte[] buildTaskQuery(String usr)
    {
        // The query is the same for every user: tasks=6&versions=0.
        String query = (new StringBuilder()).append("tasks=").append("6").append("&").append("versions").append("=0").toString();
        byte[] bytes;
        try
        {
            bytes = query.getBytes("utf-8");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            bytes = null;
        }
        return bytes;
    }

    private void ensureCacheDir()
    {
        String dir = StoragePaths.getAdCacheDir();
        // An empty cache path skips creation, and mkdirs also creates any missing parent
        // directories.
        if (!TextUtils.isEmpty(dir))
        {
            File file = new File(dir);
            if (!file.exists() || !file.isDirectory())
                file.mkdirs();
        }
    }

    public AdStatistics getStatistics()
    {
        return null;
    }

    public void clearStatistics()
    {
    }

}
