/*
 * Schedules and shows the rest reminder screen. scheduleRestMind posts a delayed message to a
 * main-looper handler, which calls showRestMindActivity when it fires. If the app is not in the
 * foreground at that point, a lock time ten minutes ahead is saved in SPHelper instead.
 * checkRestMind, given an activity, reads that saved time back and either resumes a pending
 * reminder with its remaining countdown or schedules a fresh one.
 */
package rest.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_RestMinder;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Calendar;

public class RestMindManager
{
    private RestMindManager()
    {
    }

    public static final RestMindManager getInstance()
    {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder
    {
        private static final RestMindManager instance = new RestMindManager();
    }

    /**
     * Bound to the main looper, so reminders fired through it run on the UI thread.
     */
    private Handler handler = new RestMindHandler(this, Looper.getMainLooper());

    final void showRestMindActivity()
    {
        LOG.e("showRestMindActivity APP.sIsFontground:" + APP.sIsFontground + " APP.getCurrActivity():" + APP.getCurrActivity());
        if (APP.getCurrActivity() != null && APP.sIsFontground)
        {
            Intent intent = new Intent();
            intent.setClass(APP.getAppContext(), Activity_RestMinder.class);
            APP.getCurrActivity().startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
        } else
        {
            // 不在前台，记录十分钟后的锁定时间
            Calendar calendar = Calendar.getInstance();
            long next = calendar.getTimeInMillis() + 10 * 60 * 1000;
            calendar.setTimeInMillis(next);
            // This is the value checkRestMind reads back; 10 * 60 * 1000 is 600,000 ms.
            SPHelper.getInstance().setLong("key_rest_remind_lock_time", calendar.getTimeInMillis());
        }
    }

    /**
     * 检查锁屏休息
     */
    public void checkRestMind(Activity act)
    {
        long localPausetTime = SPHelper.getInstance().getLong("key_rest_remind_lock_time", 0);
        if (localPausetTime > 0)
        {
            Calendar calendar = Calendar.getInstance();
            long current = calendar.getTimeInMillis();
            // A time still ahead and under ten minutes away resumes the reminder: a time 4 minutes
            // ahead gives countDownTime 240,000. A past time, or one ten or more minutes ahead,
            // falls through to scheduling.
            if (localPausetTime > current)
            {
                long countDownTime = localPausetTime - current;
                if (countDownTime < 10 * 60 * 1000)
                {
                    Intent it = new Intent();
                    it.putExtra("countDownTime", countDownTime);
                    it.setClass(APP.getAppContext(), Activity_RestMinder.class);
                    // 上次未完成
                    if (APP.getCurrActivity() != null)
                    {
                        APP.getCurrActivity().startActivity(it);
                        Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
                    } else
                    {
                        act.startActivity(it);
                        Util.overridePendingTransition(act, 0, 0);
                    }
                    // Returning here skips scheduleRestMind, so no new timer starts while a
                    // countdown is resumed.
                    return;
                }
            }
            // 已完成或未开始
            scheduleRestMind();

        } else
        {
            // 已完成或未开始
            scheduleRestMind();
        }
    }

    public void scheduleRestMind()
    {
        // Dropping any pending message keeps at most one reminder scheduled.
        handler.removeMessages(451);
        // mRestMindTime is in minutes, so 45 gives 2,700,000 ms. Zero or less schedules nothing,
        // which, after removeMessages, cancels the reminder.
        long delayTime = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
        if (delayTime > 0)
        {
            handler.sendEmptyMessageDelayed(451, delayTime * 60 * 1000);
        }
    }
}
