package com.torbedor.iReader.globalDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torbedor.iReader.app.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The global dialog queue shows one dialog at a time, highest priority first, skipping one that
 * cannot show yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogManagerTest {
    static final List<String> shown = new ArrayList<>();

    static class Entry implements ICustomDialog {
        final String name;
        final int priority;
        boolean ready = true;
        boolean showing;

        Entry(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        public boolean showDialog() {
            showing = true;
            shown.add(name);
            return true;
        }

        public boolean canShow() {
            return ready;
        }

        public boolean isShowing() {
            return showing;
        }

        public int getPriority() {
            return priority;
        }
    }

    @Test
    public void oneAtATimeByPriority() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(top));
        APP.setCurrActivity(activity);
        DialogManager manager = DialogManager.getInstance();
        Entry low = new Entry("low", 1);
        Entry high = new Entry("high", 5);
        Entry notReady = new Entry("notReady", 9);
        notReady.ready = false;
        manager.add(low);
        manager.add(notReady);
        manager.add(high);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[high]", shown.toString());

        manager.remove(high);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[high, low]", shown.toString());

        notReady.ready = true;
        manager.remove(low);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[high, low, notReady]", shown.toString());
    }
}
