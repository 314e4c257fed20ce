package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Surface;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * The cartoon reader's listeners: at the first / last downloaded chapter it tells so (the last one
 * opens the chapters to download); leaving a cartoon that is not on the shelf asks to put it
 * there; a landscape screen turned to its other side is laid out again; the info bar; a page or
 * chapter that could not be shown is tried again on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonReaderListenersTest {

    private ActivityCartoon activity;

    @Before
    public void setUp() {
        StubServer.start();
        org.robolectric.util.ReflectionHelpers.setStaticField(APP.class, "currActivity", null);
        ActivityCartoon.lastOpenTime = 0;
    }

    @After
    public void tearDown() {
        CartoonHelper.setHorizScreenSensor(false);
    }

    private static void chapter(String bookId, int chapter, byte[] data) throws Exception {
        File file = new File(CartoonBookUtil.getChapterPath(bookId, chapter));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private void open(String bookId, int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class);
        intent.putExtra("cartoonId", bookId);
        intent.putExtra("chapterId", chapter);
        activity = Robolectric.buildActivity(ActivityCartoon.class, intent).setup().get();
        org.robolectric.util.ReflectionHelpers.setStaticField(APP.class, "currActivity", activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private void nav(int id) {
        if (!activity.mControl.isShowing(900000000)) {
            activity.listView.performItemClick(activity.listView, 0, 0);
            idle();
        }
        activity.readMenuWindow.findViewById(id).performClick();
        idle();
    }

    @Test
    public void firstAndLastDownloadedChapterAreTold() throws Exception {
        CartoonBookUtil.addCartoonBook("61", 1, 1, "Cartoon", "Author", 3);
        chapter("61", 1, MediaHandlers.chapterFile(61, 1));
        chapter("61", 2, MediaHandlers.chapterFile(61, 2));
        open("61", 1);
        nav(R.id.read_pre_Chap);
        assertEquals(activity.getString(R.string.tip_already_first_chapter), ShadowToast.getTextOfLatestToast());

        nav(R.id.read_next_Chap);
        assertEquals(2, activity.chapterId);
        assertNull(activity.getCoverFragmentManager().getTopFragment());
        nav(R.id.read_next_Chap);
        assertEquals(activity.getString(R.string.cartoon_read_lastest_chapter), ShadowToast.getTextOfLatestToast());
        // the chapters to download
        assertTrue(activity.getCoverFragmentManager().getTopFragment() instanceof SelectionsFragment);
        assertEquals("61", activity.getCoverFragmentManager().getTopFragment().getArguments().getString("bookId"));
    }

    @Test
    public void leavingACartoonOffTheShelfAsksToPutItThere() throws Exception {
        chapter("62", 1, MediaHandlers.chapterFile(62, 1));
        try (FileOutputStream out = new FileOutputStream(PATH.getPaintListPath("62"))) {
            out.write("{\"cartoonId\":\"62\",\"bookName\":\"Sea\",\"chapters\":[{\"id\":1,\"name\":\"One\"}]}".getBytes("UTF-8"));
        }
        open("62", 1);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // back once more: the reader stays
        dialog.cancel();
        idle();
        assertFalse(activity.isFinishing());
        assertNull(DBAdapter.getInstance().queryBookID(62));

        // the reading menu's back
        activity.listView.performItemClick(activity.listView, 0, 0);
        idle();
        CartoonReadMenuTest.find(activity.readMenuWindow, 33).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.add_to_bookshelf), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("Sea", DBAdapter.getInstance().queryBookID(62).mName);
        assertEquals(CartoonBookUtil.makePosition(62, 1, 1), DBAdapter.getInstance().queryBookID(62).mReadPosition);
    }

    @Test
    public void landscapeTurnedToItsOtherSideIsLaidOutAgain() throws Exception {
        CartoonHelper.setHorizScreenSensor(true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CartoonBookUtil.addCartoonBook("63", 1, 1, "Cartoon", "Author", 3);
        chapter("63", 1, MediaHandlers.chapterFile(63, 1));
        open("63", 1);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // the screen turns with the phone
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals("1/2", activity.infoView.getText().toString());

        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // the phone held at 290 degrees (its left side down)
        double angle = Math.toRadians(160);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{(float) (-9.8 * Math.cos(angle)), (float) (9.8 * Math.sin(angle)), 0f}).build());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.screenRotationState);
        idle();
        // no navigation bar: the info bar keeps off the screen's edge
        assertFalse(activity.phoneHasNav());
        assertEquals(Util.dipToPixel2(12), activity.infoView.getPaddingLeft());

        // paused: the phone's turns are no longer followed
        activity.onPause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // an image that does not decode
    public void pageOrChapterNotShownIsTriedAgainOnATap() throws Exception {
        CartoonBookUtil.addCartoonBook("64", 1, 1, "Cartoon", "Author", 3);
        // page 2 of chapter 1 is no image
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
        zip.putNextEntry(new java.util.zip.ZipEntry("images/001.png"));
        zip.write(readFirst(MediaHandlers.chapterFile(64, 1)));
        zip.putNextEntry(new java.util.zip.ZipEntry("images/002.png"));
        zip.write(new byte[]{1, 2, 3});
        zip.close();
        chapter("64", 1, bytes.toByteArray());
        open("64", 1);
        View row = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertTrue(row instanceof CartoonPageView);
        chapter("64", 1, MediaHandlers.chapterFile(64, 1));
        row.performClick();
        assertTrue(activity.listView.getAdapter().getView(1, null, activity.listView) instanceof android.widget.ImageView);

        // chapter 3 is not downloaded yet: the empty reader retries it
        open("64", 3);
        assertEquals(0, activity.listView.getAdapter().getCount());
        View missing = activity.listView.getEmptyView();
        assertEquals(View.VISIBLE, missing.getVisibility());
        chapter("64", 3, MediaHandlers.chapterFile(64, 3));
        missing.performClick();
        assertEquals(4, activity.listView.getAdapter().getCount());
    }

    private static byte[] readFirst(byte[] zipData) throws Exception {
        java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zipData));
        in.getNextEntry();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
