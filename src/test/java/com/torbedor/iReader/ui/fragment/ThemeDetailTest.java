package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadInfo;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.UI.ActivitySkin;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

/**
 * A skin's detail page downloads the skin from the server, unpacks it and applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailTest {

    @Test
    public void skinIsDownloadedUnpackedAndApplied() throws Exception {
        String base = StubServer.start();
        ByteArrayOutputStream zip = skinZip();
        StubServer.get().state.put("skin:/skin/blue.zip", zip.toByteArray());
        FileDownloadInfo info = new FileDownloadInfo(2, base + "/skin/blue.zip", 1, null, null, "blue", "", "1.0",
                null, null, zip.size(), "blue", true, null, "", null);
        FileDownloadManager.getInstance().add(info);
        ArrayList<String> previews = new ArrayList<>();
        previews.add(base + "/stub/image/blue1.png");
        ThemeDetailFragment page = openPage(info, previews);
        try {
            page.getView().findViewById(R.id.tv_download_item_Status).performClick();
            for (long end = System.currentTimeMillis() + 10000; !"blue".equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("blue", ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
            assertEquals(4, ThemeManager.getInstance().getThemeMode());
            assertTrue(new File(FileDownloadConfig.getSkinUnzipDstPath("blue"), "zy.skin").isFile());
        } finally {
            ThemeManager.getInstance().setThemeMode(0, null, null);
        }
    }

    @Test
    public void skinThatFailedToUnpackIsDownloadedAgain() throws Exception {
        String base = StubServer.start();
        ByteArrayOutputStream zip = skinZip();
        // the first download is cut short, so its zip can't be unpacked
        StubServer.get().state.put("skin:/skin/green.zip", Arrays.copyOf(zip.toByteArray(), zip.size() / 2));
        FileDownloadInfo info = new FileDownloadInfo(2, base + "/skin/green.zip", 2, null, null, "green", "", "1.0",
                null, null, zip.size(), "green", true, null, "", null);
        FileDownloadManager.getInstance().add(info);
        ThemeDetailFragment page = openPage(info, null);
        try {
            page.getView().findViewById(R.id.tv_download_item_Status).performClick();
            for (long end = System.currentTimeMillis() + 10000; info.download.status != 0
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            StubServer.get().state.put("skin:/skin/green.zip", zip.toByteArray());
            page.getView().findViewById(R.id.tv_download_item_Status).performClick();
            for (long end = System.currentTimeMillis() + 10000; !"green".equals(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("green", ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
        } finally {
            ThemeManager.getInstance().setThemeMode(0, null, null);
        }
    }

    private static ByteArrayOutputStream skinZip() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("zy.skin"));
            // a resource package: the app's own resources stand for the skin's
            out.write(Files.readAllBytes(Paths.get("target/resources.ap_")));
        }
        return zip;
    }

    private static ThemeDetailFragment openPage(FileDownloadInfo info, ArrayList<String> previews) {
        Bundle args = new Bundle();
        args.putString(ThemeDetailFragment.TITLE_KEY, info.skinName);
        args.putString(ThemeDetailFragment.FILE_PATH_KEY, info.detail.filePath);
        args.putStringArrayList(ThemeDetailFragment.URL_KEY, previews);
        ActivitySkin activity = Robolectric.buildActivity(ActivitySkin.class).setup().get();
        ThemeDetailFragment page = ThemeDetailFragment.newInstance(args);
        activity.getCoverFragmentManager().startFragment(page);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
