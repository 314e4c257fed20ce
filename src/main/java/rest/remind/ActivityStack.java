/*
 * Tracks open activities through weak references in a lazily created singleton so they can all be
 * finished at once. addActivity appends, removeActivity drops the newest entry for an activity,
 * and finishAll finishes every live entry and empties the list. While finishAll runs, the
 * finishing flag makes removeActivity ignore its calls, so the list cannot change during that
 * loop.
 */
package rest.remind;

import android.app.Activity;

import com.torbedor.iReader.tools.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack
{
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ActivityStack instance = null;
    private static List<WeakReference<Activity>> activities;
    public static boolean finishing = false;

    private ActivityStack()
    {
        activities = new ArrayList<WeakReference<Activity>>();
    }

    public static ActivityStack getInstance()
    {
        if (instance == null)
        {
            synchronized (ActivityStack.class)
            {
                if (instance == null)
                {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    // remove the given activity
    public void removeActivity(Activity a)
    {

        if (finishing)
        {
            return;
        }
        // Scanning from the end removes only the newest match; a null argument matches the newest
        // cleared reference.
        int i = activities.size() - 1;
        while (i >= 0)
        {
            WeakReference<Activity> v = activities.get(i);
            if (v != null && v.get() == a)
            {
                activities.remove(i);
                break;
            }
            i--;
        }
    }

    public void addActivity(Activity a)
    {
        if (a != null)
        {
            activities.add(new WeakReference<Activity>(a));
        }
    }

    // finish every tracked activity and clear the list
    public void finishAll()
    {
        finishing = true;
        int size = activities.size() - 1;
        int i = 0;
        WeakReference<Activity> d;
        Activity a;
        while (i <= size)
        {
            d = activities.get(i);
            // References already cleared by garbage collection are skipped.
            if (d != null && d.get() != null)
            {
                a = d.get();
                a.finish();
                Util.overridePendingTransition(a, 0, 0);
            }
            i++;
        }
        activities.clear();
        finishing = false;
    }
}
