package com.torbedor.ad.ui.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The video ad screen plays a local file once its surface exists; at the end it offers replay or
 * close, and close leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localVideoPlaysToTheEndAndCloses() throws Exception {
        File video = tmp.newFile("ad.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Uri uri = Uri.fromFile(video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdVideoActivity.class).setData(uri);
        AdVideoActivity activity = Robolectric.buildActivity(AdVideoActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.mediaView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isVideoPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end != null && end.isShowing());
        shadowOf(end).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
