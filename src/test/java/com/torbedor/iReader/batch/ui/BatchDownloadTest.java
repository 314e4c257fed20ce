package com.torbedor.iReader.batch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.ui.ActivityCartoonChapters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import cartoon.download.CartoonDownloadManager;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.voice.down.DownloadStatus;
import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * Batch download of a cartoon: the download screen of the chapter list shows the book's chapters
 * from the server; two owned chapters picked and downloaded land in the cartoon folder; the bubble
 * opens the downloads screen, which lists the book, and its detail lists the two chapters. An
 * audio album's picker lists its programmes, downloads the owned ones picked and offers the rest;
 * a downloaded programme tapped in its album's detail plays. The downloads page's bar and counts
 * follow a pause of all and a programme deleted in the detail. An unchecked mark draws no check.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadTest {

    private ActivityBase host;

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String rowTitle(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((android.widget.TextView) holder.itemView.findViewById(com.torbedor.read.school.R.id.tv_download_title)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** the chapter list's download button (the cartoon's id is the screen's) */
    private static View findByText(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ActivityBase openChapterList(String cartoonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonChapters.class);
        intent.putExtra("cartoonId", cartoonId);
        ActivityBase chapters = Robolectric.buildActivity(ActivityCartoonChapters.class, intent).setup().get();
        ReflectionHelpers.setStaticField(APP.class, "currActivity", chapters);
        findByText(chapters.findViewById(android.R.id.content), chapters.getString(com.torbedor.read.school.R.string.download)).performClick();
        ShadowLooper.idleMainLooper();
        return chapters;
    }

    @Before
    public void setUp() {
        StubServer.start();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // free space on the storage: 1 GB
        org.robolectric.shadows.ShadowStatFs.registerStats(com.torbedor.iReader.tools.SDCARD.getStorageDir(), 262144, 262144, 262144);
        MediaHandlers.own(52, 1);
        MediaHandlers.own(52, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonChapters.class);
        intent.putExtra("cartoonId", "52");
        host = Robolectric.buildActivity(ActivityCartoonChapters.class, intent).setup().get();
        // the screen in front, whose handler gets the app's messages
        ReflectionHelpers.setStaticField(APP.class, "currActivity", host);
    }

    @Test
    public void pickDownloadAndSeeTheLists() throws Exception {
        host = openChapterList("52");
        final SelectionsFragment selections = (SelectionsFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> selections.viewPager.getAdapter() != null && selections.viewPager.getChildCount() > 0);
        ListView page = (ListView) selections.viewPager.getChildAt(0);
        // 52 % 5 + 3 chapters, none downloaded yet
        assertEquals(5, page.getAdapter().getCount());
        assertEquals(View.GONE, selections.downloadButton.isEnabled() ? View.VISIBLE : View.GONE);

        page.getAdapter().getView(0, null, page).performClick();
        page.getAdapter().getView(1, null, page).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(selections.downloadButton.isEnabled());
        assertEquals(selections.getString(com.torbedor.read.school.R.string.download), selections.downloadButton.getText().toString());

        selections.downloadButton.performClick();
        waitFor(() -> CartoonDownloadManager.getInstance().getTaskList().isEmpty()
                && new File(PATH.getPaintPath("52", "2")).exists());
        assertTrue(new File(PATH.getPaintPath("52", "1")).exists());
        assertTrue(new File(PATH.getPaintPath("52", "2")).exists());
        assertTrue(!new File(PATH.getPaintPath("52", "3")).exists());

        selections.bubbleView.performClick();
        ShadowLooper.idleMainLooper();
        final DownloadFragment downloads = (DownloadFragment) host.getCoverFragmentManager().getTopFragment();
        final RecyclerView books = downloads.tabs.get(0).getRecyclerView();
        waitFor(() -> books.getAdapter().getItemCount() > 0);
        int row = -1;
        for (int i = 0; i < books.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = books.getAdapter().createViewHolder(books, 0);
            books.getAdapter().bindViewHolder(holder, i);
            if (((android.widget.TextView) holder.itemView.findViewById(com.torbedor.read.school.R.id.tv_download_title)).getText().toString().equals("Cartoon 52")) {
                row = i;
                holder.itemView.performClick();
                break;
            }
        }
        assertTrue(row >= 0);
        ShadowLooper.idleMainLooper();
        final DownloadDetailFragment detail = (DownloadDetailFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> detail.adapter.getItemCount() == 2);
        assertEquals(2, detail.adapter.getItemCount());
    }

    @Test
    public void downloadedAudioAlbumAndItsChapters() throws Exception {
        final com.torbedor.iReader.voice.entity.ChapterBean bean = new com.torbedor.iReader.voice.entity.ChapterBean();
        bean.mBookId = 61;
        bean.mChapterId = 3;
        bean.mType = 27;
        bean.mBookName = "Album 61";
        bean.mChapterName = "Program 3";
        MediaHandlers.own(61, 3);
        com.torbedor.iReader.core.download.logic.BatchDownloaderManager.instance().addChapter(bean);
        final File abk = new File(com.torbedor.iReader.core.download.logic.BatchDownloaderManager.instance().getPaths().getAbkPath("61", 3));
        waitFor(() -> abk.exists() && com.torbedor.iReader.core.download.logic.BatchDownloaderManager.instance().isNoRunningTasks());

        android.os.Bundle args = new android.os.Bundle();
        args.putInt("type", 27);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.startPage(host, "page://main/DownloadFragment", args));
        ShadowLooper.idleMainLooper();
        final DownloadFragment downloads = (DownloadFragment) host.getCoverFragmentManager().getTopFragment();
        final RecyclerView albums = downloads.tabs.get(0).getRecyclerView();
        waitFor(() -> albums.getAdapter().getItemCount() > 0);
        int row = -1;
        for (int i = 0; i < albums.getAdapter().getItemCount() && row < 0; i++) {
            RecyclerView.ViewHolder holder = albums.getAdapter().createViewHolder(albums, 0);
            albums.getAdapter().bindViewHolder(holder, i);
            if (((android.widget.TextView) holder.itemView.findViewById(com.torbedor.read.school.R.id.tv_download_title)).getText().toString().equals("Album 61")) {
                row = i;
                holder.itemView.performClick();
            }
        }
        assertTrue(row >= 0);
        ShadowLooper.idleMainLooper();
        final DownloadDetailFragment detail = (DownloadDetailFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> detail.adapter.getItemCount() == 1);
        // drawn opaque over the downloads list
        assertEquals(0xff, android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) ((android.view.ViewGroup) detail.getView()).getChildAt(0).getBackground()).getColor()));
        RecyclerView.ViewHolder holder = detail.adapter.createViewHolder(detail.recyclerView, 0);
        detail.adapter.bindViewHolder(holder, 0);
        assertEquals("Program 3", ((android.widget.TextView) holder.itemView.findViewById(com.torbedor.read.school.R.id.tv_download_title)).getText().toString());

        // a tap on the chapter opens the player on it, which asks VoiceService to play its file
        holder.itemView.performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        com.torbedor.iReader.ui.activity.ClubPlayerActivity screen = Robolectric.buildActivity(com.torbedor.iReader.ui.activity.ClubPlayerActivity.class, player).setup().get();
        assertTrue(findText(screen.findViewById(android.R.id.content), "Album 61 Program 3") != null);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.torbedor.iReader.service.VoiceService.PLAY_ACTION, play.getAction());
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(abk.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildService(com.torbedor.iReader.service.VoiceService.class, play).create().startCommand(0, 1);
        final com.torbedor.iReader.voice.media.VoicePlayerManager voice = com.torbedor.iReader.voice.media.VoicePlayerManager.getInstance();
        waitFor(() -> voice.getState() == com.torbedor.iReader.voice.media.VoicePlayerManager.STATE_PLAYING);
        voice.stop();
        assertEquals(3, voice.getCurrentChapter().mChapterId);
        assertEquals(abk.getPath(), voice.getCurrentChapter().mFilePath);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the download picker of an audio album, as a plugin page opens it */
    private SelectionsFragment openAudioPicker(int albumId) throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("bookId", String.valueOf(albumId));
        args.putString("bookName", "Album " + albumId);
        args.putInt("type", 27);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.startPage(host, "page://main/SelectionsFragment", args));
        ShadowLooper.idleMainLooper();
        final SelectionsFragment selections = (SelectionsFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> selections.viewPager.getAdapter() != null && selections.viewPager.getChildCount() > 0);
        return selections;
    }

    /**
     * An album's picker lists its programmes; of a pick of two owned and one not, the owned are
     * downloaded and then shown as downloaded, the other is offered on the order page.
     */
    @Test
    public void pickAndDownloadAudioProgrammes() throws Exception {
        MediaHandlers.own(64, 1);
        MediaHandlers.own(64, 2);
        SelectionsFragment selections = openAudioPicker(64);
        final ListView page = (ListView) selections.viewPager.getChildAt(0);
        // 64 % 5 + 3 programmes
        assertEquals(7, page.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            page.getAdapter().getView(i, null, page).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(selections.getString(com.torbedor.read.school.R.string.warn_download_and_buy), selections.downloadButton.getText().toString());
        selections.downloadButton.performClick();
        Intent order = shadowOf(host).getNextStartedActivity();
        assertTrue(order.getStringExtra("url").contains("Yousheng_Index.BillingTemplate&bid=64&cids=3"));
        final BatchDownloaderManager manager = BatchDownloaderManager.instance();
        waitFor(() -> manager.isNoRunningTasks() && "已下载".equals(info(page, 1)));
        assertTrue(new File(manager.getPaths().getAbkPath("64", 1)).exists());
        assertEquals("已下载", info(page, 0));
        assertEquals("已下载", info(page, 1));
        assertEquals("", info(page, 2));
        assertTrue(!new File(manager.getPaths().getAbkPath("64", 3)).exists());
    }

    private static String info(ListView page, int position) {
        return ((android.widget.TextView) page.getAdapter().getView(position, null, page).findViewById(com.torbedor.read.school.R.id.tv_download_info)).getText().toString();
    }

    /**
     * An audio chapter kept from the last run but not bought fails its "down" action at the start;
     * once bought, a tap on its row in the downloading tab checks it with the server again, and it
     * downloads and moves to the downloaded tab.
     */
    @Test
    public void failedAudioChapterBoughtThenTappedDownloads() throws Exception {
        final BatchDownloaderManager manager = BatchDownloaderManager.instance();
        File list = new File(manager.getPaths().getDownListInfoPath());
        list.getParentFile().mkdirs();
        java.nio.file.Files.write(list.toPath(), new org.json.JSONArray().put(new org.json.JSONObject().put("bookId", 62).put("chapterId", 2)
                .put("type", 27).put("bookName", "Album 62").put("chapterName", "Program 2")).toString().getBytes("UTF-8"));
        manager.init();
        waitFor(() -> manager.getDownloadTask(62, 2, 27) != null && manager.getDownloadTask(62, 2, 27).status == DownloadStatus.ERROR);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("type", 27);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.startPage(host, "page://main/DownloadFragment", args));
        ShadowLooper.idleMainLooper();
        final DownloadFragment downloads = (DownloadFragment) host.getCoverFragmentManager().getTopFragment();
        final RecyclerView queue = downloads.tabs.get(1).getRecyclerView();
        waitFor(() -> queue.getAdapter().getItemCount() == 1);

        MediaHandlers.own(62, 2);
        row(queue, 0).performClick();
        final RecyclerView albums = downloads.tabs.get(0).getRecyclerView();
        waitFor(() -> manager.getNoneFinishTaskCount() == 0 && albums.getAdapter().getItemCount() > 0 && queue.getAdapter().getItemCount() == 0);
        assertTrue(new File(manager.getPaths().getAbkPath("62", 2)).exists());
        // the tap had the chapter checked again (its reply queued a new task)
        assertEquals(host.getString(com.torbedor.read.school.R.string.response_download_task_added), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        boolean listed = false;
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            listed |= rowTitle(albums, i).equals("Album 62");
        }
        assertTrue(listed);
    }

    /** off Wi-Fi a queued audio chapter waits for the user's yes to download over mobile data */
    @Test
    public void offWifiAnAudioChapterWaitsForTheUsersYes() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        MediaHandlers.own(63, 1);
        com.torbedor.iReader.voice.entity.ChapterBean bean = new com.torbedor.iReader.voice.entity.ChapterBean();
        bean.mBookId = 63;
        bean.mChapterId = 1;
        bean.mType = 27;
        BatchDownloaderManager.instance().addChapter(bean);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        final File abk = new File(BatchDownloaderManager.instance().getPaths().getAbkPath("63", 1));
        assertTrue(!abk.exists() && BatchDownloaderManager.instance().getDownloadTask(63, 1, 27).status == DownloadStatus.WAIT);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> abk.exists() && BatchDownloaderManager.instance().isNoRunningTasks());
        BatchDownloaderManager.allowMobileNetwork = false;
        assertTrue(abk.exists());
    }

    @Test
    public void downloadsScreenPausesResumesAndDeletes() throws Exception {
        // off Wi-Fi a queued chapter waits
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        MediaHandlers.own(53, 1);
        new com.torbedor.iReader.cartoon.ChapterDownloadTask(new com.torbedor.iReader.cartoon.ChapterDownloadTask.ChapterDownloadParams(true, true, "53")).run();
        CartoonDownloadManager.getInstance().addHeadTask("53", 1, com.torbedor.iReader.app.URL.URL_DRM_TOKEN_CARTOON_DOWNLOAD + "bid=53&cid=1");
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("type", 28);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.startPage(host, "page://main/DownloadFragment", args));
        ShadowLooper.idleMainLooper();
        final DownloadFragment downloads = (DownloadFragment) host.getCoverFragmentManager().getTopFragment();
        final RecyclerView queue = downloads.tabs.get(1).getRecyclerView();
        waitFor(() -> queue.getAdapter().getItemCount() == 1);
        assertEquals("等待中", ((android.widget.TextView) row(queue, 0).findViewById(com.torbedor.read.school.R.id.tv_download_info)).getText().toString());

        // a tap pauses it
        row(queue, 0).performClick();
        waitFor(() -> "已暂停".equals(((android.widget.TextView) row(queue, 0).findViewById(com.torbedor.read.school.R.id.tv_download_info)).getText().toString()));
        assertEquals("已暂停", ((android.widget.TextView) row(queue, 0).findViewById(com.torbedor.read.school.R.id.tv_download_info)).getText().toString());

        // on Wi-Fi "全部开始" downloads it, and the downloaded tab lists the book
        setNetwork(ConnectivityManager.TYPE_WIFI);
        android.view.ViewGroup bar = downloads.tabs.get(1).getManageView();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.TextView && "全部开始".equals(((android.widget.TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> new File(PATH.getPaintPath("53", "1")).exists() && CartoonDownloadManager.getInstance().getTaskList().isEmpty());
        assertTrue(new File(PATH.getPaintPath("53", "1")).exists());
        final RecyclerView books = downloads.tabs.get(0).getRecyclerView();
        final View queueEmpty = downloads.tabs.get(1).getEmptyView();
        waitFor(() -> books.getAdapter().getItemCount() > 0 && queueEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, queueEmpty.getVisibility());
        int position = -1;
        for (int i = 0; i < books.getAdapter().getItemCount(); i++) {
            if (rowTitle(books, i).equals("Cartoon 53")) {
                position = i;
            }
        }
        row(books, position).performClick();
        ShadowLooper.idleMainLooper();

        // its detail: in manage mode all chapters selected and deleted; the emptied detail closes
        final DownloadDetailFragment detail = (DownloadDetailFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> detail.adapter.getItemCount() == 1);
        manage(detail);
        assertTrue(detail.manageView.isManageMode());
        detail.adapter.selectAll(true);
        new DeleteConfirmListener(new DeleteClickListener(detail), detail.adapter.getSelectedItems()).onEvent(11, null);
        waitFor(() -> host.getCoverFragmentManager().getTopFragment() == downloads);
        assertTrue(!new File(PATH.getPaintPath("53", "1")).exists());
        assertTrue(!cartoon.download.ChapterRecordMgr.getInstance().getRecords("53").contains(1));
    }

    private DownloadFragment openDownloads(int type) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("type", type);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.startPage(host, "page://main/DownloadFragment", args));
        ShadowLooper.idleMainLooper();
        return (DownloadFragment) host.getCoverFragmentManager().getTopFragment();
    }

    /**
     * 全部暂停 tapped while a programme downloads: once it has stopped the bar reads 全部开始,
     * which downloads it again
     */
    @Test
    public void pauseAllThenTheBarOffersStartAll() throws Exception {
        final java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        // the programme's bytes come only once let: it is downloading when 全部暂停 is tapped
        StubServer.get().on("/ting/chapter", req -> {
            gate.await();
            return StubServer.bytes(MediaHandlers.audioFile(65, 1), "audio/aac");
        });
        try {
            MediaHandlers.own(65, 1);
            com.torbedor.iReader.voice.entity.ChapterBean bean = new com.torbedor.iReader.voice.entity.ChapterBean();
            bean.mBookId = 65;
            bean.mChapterId = 1;
            bean.mType = 27;
            final BatchDownloaderManager manager = BatchDownloaderManager.instance();
            manager.addChapter(bean);
            final android.view.ViewGroup bar = openDownloads(27).tabs.get(1).getManageView();
            waitFor(() -> findText(bar, "全部暂停") != null && manager.getDownloadTask(65, 1, 27).status == DownloadStatus.RUN);
            findText(bar, "全部暂停").performClick();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            gate.countDown();
            waitFor(() -> manager.isNoRunningTasks() && findText(bar, "全部开始") != null);
            findText(bar, "全部开始").performClick();
            final File abk = new File(manager.getPaths().getAbkPath("65", 1));
            waitFor(() -> abk.exists() && manager.getNoneFinishTaskCount() == 0);
            assertTrue(abk.exists());
        } finally {
            gate.countDown();
            new MediaHandlers().register(StubServer.get());
        }
    }

    /** a programme deleted in its album's detail: back on the downloads page the album counts one less */
    @Test
    public void programmeDeletedInTheDetailIsCountedOff() throws Exception {
        MediaHandlers.own(66, 1);
        MediaHandlers.own(66, 2);
        java.util.ArrayList<com.torbedor.iReader.voice.entity.ChapterBean> picked = new java.util.ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            com.torbedor.iReader.voice.entity.ChapterBean bean = new com.torbedor.iReader.voice.entity.ChapterBean();
            bean.mBookId = 66;
            bean.mChapterId = id;
            bean.mType = 27;
            bean.mBookName = "Album 66";
            bean.mCheckStatus = 1;
            picked.add(bean);
        }
        final BatchDownloaderManager manager = BatchDownloaderManager.instance();
        manager.addChapters(picked);
        waitFor(() -> new File(manager.getPaths().getAbkPath("66", 2)).exists() && manager.isNoRunningTasks());
        final DownloadFragment downloads = openDownloads(27);
        final RecyclerView albums = downloads.tabs.get(0).getRecyclerView();
        final int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
                row[0] = rowTitle(albums, i).equals("Album 66") ? i : row[0];
            }
            return row[0] >= 0;
        });
        assertTrue(albumInfo(albums, row[0]).startsWith("2个节目"));
        row(albums, row[0]).performClick();
        ShadowLooper.idleMainLooper();
        final DownloadDetailFragment detail = (DownloadDetailFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> detail.adapter.getItemCount() == 2);
        // in manage mode the first programme is ticked and deleted
        manage(detail);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder holder = detail.adapter.createViewHolder(detail.recyclerView, 0);
        detail.adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        new DeleteConfirmListener(new DeleteClickListener(detail), detail.adapter.getSelectedItems()).onEvent(11, null);
        waitFor(() -> detail.adapter.getItemCount() == 1);
        for (int i = 0; i < 2 && host.getCoverFragmentManager().getTopFragment() != downloads; i++) {
            host.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        waitFor(() -> albumInfo(albums, row[0]).startsWith("1个节目"));
        assertTrue(albumInfo(albums, row[0]).startsWith("1个节目"));
    }

    /** the manage icon enters manage mode */
    private static void manage(DownloadDetailFragment detail) {
        for (int i = 0; i < detail.manageView.getChildCount(); i++) {
            if (detail.manageView.getChildAt(i) instanceof android.widget.ImageView) {
                detail.manageView.getChildAt(i).performClick();
            }
        }
    }

    private static String albumInfo(RecyclerView albums, int position) {
        return ((android.widget.TextView) row(albums, position).findViewById(com.torbedor.read.school.R.id.tv_download_info)).getText().toString();
    }

    @Test
    public void aChapterNotOwnedIsOfferedForSaleNotQueued() throws Exception {
        host = openChapterList("54");
        final SelectionsFragment selections = (SelectionsFragment) host.getCoverFragmentManager().getTopFragment();
        waitFor(() -> selections.viewPager.getChildCount() > 0);
        ListView page = (ListView) selections.viewPager.getChildAt(0);
        page.getAdapter().getView(2, null, page).performClick();
        ShadowLooper.idleMainLooper();
        // the button keeps the label the selection calls for
        assertEquals(selections.getString(com.torbedor.read.school.R.string.warn_download_and_buy), selections.downloadButton.getText().toString());

        int queued = CartoonDownloadManager.getInstance().getTaskList().size();
        selections.downloadButton.performClick();
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(com.torbedor.iReader.online.ui.ActivityWeb.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("url").contains("bid=54&cids=3"));
        assertEquals(queued, CartoonDownloadManager.getInstance().getTaskList().size());
    }

    /** the audio picker, made fresh and hosted by the support fragment manager, is shown */
    @Test
    public void freshPickerShowsInTheSupportFragmentManager() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("bookId", "64");
        args.putString("bookName", "Album 64");
        args.putInt("type", 27);
        SelectionsFragment selections = (SelectionsFragment) com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.createFragment("page://main/SelectionsFragment", args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, selections).commitNow();
        assertTrue(selections.isResumed());
    }

    /** an unchecked mark shows its box without the check */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void uncheckedMarkDrawsNoCheck() {
        com.torbedor.iReader.batch.ui.view.CheckMarkView mark = new com.torbedor.iReader.batch.ui.view.CheckMarkView(host);
        mark.layout(0, 0, 100, 100);
        mark.setState(com.torbedor.iReader.batch.ui.view.CheckMarkView.STATE_UNCHECKED);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
        mark.draw(new android.graphics.Canvas(drawn));
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                assertTrue("no check at " + x + "," + y, drawn.getPixel(x, y) != android.graphics.Color.GRAY);
            }
        }
    }
}
