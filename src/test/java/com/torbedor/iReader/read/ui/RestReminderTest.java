package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.setting.ui.FragmentSetting;
import com.torbedor.iReader.setting.ui.FragmentSettingTest;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import rest.remind.RestMindManager;

/**
 * The rest reminder time is chosen in the reading settings; after it the rest reminder locks the
 * reader, counts down and opens to the right phrase.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RestReminderTest {

    @Test
    public void theTimeChosenInTheSettingsIsTheTimeKept() throws Exception {
        ReaderFeaturesTest reader = new ReaderFeaturesTest();
        reader.writeBook();
        BookBrowserFragment fragment = reader.open();
        fragment.showReadSettingWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View relax = fragment.mControl.getWindow(900000001).findViewById(com.torbedor.read.school.R.id.item_relax_tip);
        String[] times = relax.getResources().getStringArray(com.torbedor.read.school.R.array.relax_tip);
        int chosen = java.util.Arrays.asList(times).indexOf("20分钟");
        float x = relax.getWidth() * (chosen + 0.5f) / times.length;
        relax.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        relax.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 1, 0));
        // the choice is made once the lock's phrase is put together; the lock hides the page
        View lock = fragment.getActivity().findViewById(com.torbedor.read.school.R.id.content_root);
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) lock.getBackground()).getAlpha());
        ViewGroup lower = (ViewGroup) fragment.getActivity().findViewById(com.torbedor.read.school.R.id.grid_second);
        tapPhrase(lower, phrase(fragment.lockDialog));
        assertEquals(20, ConfigMgr.getInstance().getReadConfig().mRestMindTime);
        assertEquals(chosen, com.torbedor.iReader.app.ui.IMenu.initSetSleepIndex());
        // the app's settings screen opens and its rest row shows the time
        FragmentSettingTest.onTop(ActivityMySetting.class);
        ActivityMySetting settings = Robolectric.buildActivity(ActivityMySetting.class).setup().get();
        FragmentSetting list = (FragmentSetting) settings.getFragmentManager().findFragmentById(com.torbedor.read.school.R.id.activity_setting);
        assertEquals("20分钟", list.findPreference(list.getString(com.torbedor.read.school.R.string.setting_key_title_sleep)).getSummary());
    }

    @Test
    public void afterTheSetTimeTheReminderCountsDownAndUnlocksByThePhrase() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 50000, 50000);
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rest.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("A quiet evening with a book.\n".getBytes(StandardCharsets.UTF_8));
        }
        // the reader is the task's top screen
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, txt.getPath());
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent).setup().get();
        ConfigMgr.getInstance().getReadConfig().changeRestMindTimeTo(1);
        RestMindManager.getInstance().checkRestMind(reader);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity_RestMinder.class.getName(), started.getComponent().getClassName());

        ActivityController<Activity_RestMinder> controller = Robolectric.buildActivity(Activity_RestMinder.class, started).setup();
        Activity_RestMinder rest = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(rest.isFinishing());
        // the countdown keeps its own size, not the screen's
        assertEquals(Math.round(150 * rest.getResources().getDisplayMetrics().density), rest.countDownView.getWidth());

        TextView unlock = (TextView) rest.findViewById(com.torbedor.read.school.R.id.btn_select);
        assertEquals("解锁", unlock.getText().toString());
        unlock.performClick();
        assertNotNull(rest.lockDialog);
        ViewGroup lower = (ViewGroup) rest.findViewById(com.torbedor.read.school.R.id.grid_second);
        // a wrong order is told in words, then a new phrase is dealt
        tapPhrase(lower, new StringBuilder(phrase(rest.lockDialog)).reverse().toString());
        TextView error = (TextView) rest.findViewById(com.torbedor.read.school.R.id.answer_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("答案错误", error.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapPhrase(lower, phrase(rest.lockDialog));
        assertTrue(rest.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeTheReminderKeepsItsContentToTheMiddleOfTheScreen() {
        Activity_RestMinder rest = Robolectric.buildActivity(Activity_RestMinder.class).setup().get();
        View root = rest.findViewById(com.torbedor.read.school.R.id.remain);
        int display = com.torbedor.iReader.plugin.PluginRely.getDisplayWidth();
        root.measure(View.MeasureSpec.makeMeasureSpec(display * 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals((display * 2 - (int) (display * 0.7f)) / 2, root.getPaddingLeft());
    }

    /** taps the phrase's characters in order on the lock's tiles */
    public static void tapPhrase(ViewGroup lower, String phrase) {
        for (int k = 0; k < phrase.length(); k++) {
            for (int i = 0; i < lower.getChildCount(); i++) {
                View tile = lower.getChildAt(i);
                if (tile.getVisibility() == View.VISIBLE && ((TextView) tile).getText().toString().equals(String.valueOf(phrase.charAt(k)))) {
                    tile.performClick();
                    break;
                }
            }
        }
    }

    public static String phrase(LockDialog dialog) throws Exception {
        Field all = LockDialog.class.getDeclaredField("phrases");
        Field index = LockDialog.class.getDeclaredField("phraseIndex");
        all.setAccessible(true);
        index.setAccessible(true);
        return ((String[]) all.get(null))[index.getInt(dialog)];
    }
}
