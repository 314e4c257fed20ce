package com.torbedor.iReader.service;

import static com.torbedor.iReader.account.Login.ui.LoginActivityTest.labelled;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.exception.MediaException;
import com.torbedor.iReader.voice.media.VoicePlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * Playing a downloaded chapter through VoiceService: play, pause, seek, speed and stop reach the
 * player (AacPlayer: prepared on an AacPrepareThread) and its listeners; missing bytes are fetched
 * again from where the file ends. An album of the cloud shelf plays its programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceTest {

    static class States extends VoicePlayerListener {
        final List<Integer> states = new ArrayList<>();

        @Override
        public void onPlayerStateChanged(ChapterBean bean, String src, int state) {
            states.add(state);
        }
    }

    /** the errors the player reports and its state then; call() tells whether one came */
    static class Errors extends VoicePlayerListener implements Callable<Boolean> {
        final List<Exception> errors = new ArrayList<>();
        int state = -1;

        @Override
        public void onMediaError(int bookId, int chapterId, Exception e) {
            errors.add(e);
            state = VoicePlayerManager.getInstance().getState();
        }

        @Override
        public Boolean call() {
            return !errors.isEmpty();
        }
    }

    private final States states = new States();

    @Before
    public void setUp() {
        // shelves of earlier tests stay listening to the player singleton and redraw on play; each
        // frame of an unpaused Choreographer moves the fake clock (and so the playing position) on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        VoicePlayerManager.getInstance().stop();
        VoicePlayerManager.getInstance().removeListener(states);
        com.torbedor.iReader.account.Account.getInstance().logout();
    }

    private ChapterBean chapter(int id) throws Exception {
        return chapter(id, new byte[4096]);
    }

    private ChapterBean chapter(int id, byte[] bytes) throws Exception {
        File file = File.createTempFile("chapter" + id, ".abk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ChapterBean bean = new ChapterBean();
        bean.mBookId = 7;
        bean.mChapterId = id;
        bean.mFilePath = file.getPath();
        return bean;
    }

    private void send(ServiceController<VoiceService> service, String action, ChapterBean task, Float speed) {
        Intent intent = new Intent(action);
        if (task != null) {
            intent.putExtra("task", task);
        }
        if (speed != null) {
            intent.putExtra("speed", speed.floatValue());
        }
        service.withIntent(intent).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    /** the player prepares and downloads on threads of its own, and answers on the main looper */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Callable<Boolean> playing(final VoicePlayerManager player) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getState() == VoicePlayerManager.STATE_PLAYING;
            }
        };
    }

    @Test
    public void playPauseSeekSpeedStop() throws Exception {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        player.addListener(states);
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();
        ChapterBean bean = chapter(1);

        send(service, VoiceService.PLAY_ACTION, bean, null);
        idleUntil(playing(player));
        assertEquals(VoicePlayerManager.STATE_PLAYING, player.getState());
        assertSame(bean, player.getCurrentChapter());

        bean.seekBy = 15000;
        send(service, VoiceService.SEEK_BY_ACTION, bean, null);
        assertEquals(15000, player.getCurrentChapter().mPosition);

        send(service, VoiceService.SPEED_ACTION, null, 1.5F);
        assertEquals(1.5F, player.getSpeed(), 0.001F);

        send(service, VoiceService.PAUSE_ACTION, null, null);
        assertEquals(VoicePlayerManager.STATE_PAUSE, player.getState());

        send(service, VoiceService.STOP_ACTION, null, null);
        assertEquals(VoicePlayerManager.STATE_STOP, player.getState());
        assertEquals(Integer.valueOf(VoicePlayerManager.STATE_STOP), states.states.get(states.states.size() - 1));
    }

    @Test
    public void seekStaysInsideTheChapter() throws Exception {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();
        ChapterBean bean = chapter(2);
        final List<Integer> positions = new ArrayList<>();
        VoicePlayerListener seeks = new VoicePlayerListener() {
            @Override
            public void onPlayPositionChanged(ChapterBean chapterBean, int position) {
                positions.add(position);
            }
        };
        player.addListener(seeks);
        send(service, VoiceService.PLAY_ACTION, bean, null);
        idleUntil(playing(player));
        bean.seekBy = -5000;
        send(service, VoiceService.SEEK_BY_ACTION, bean, null);
        assertEquals(0, player.getCurrentChapter().mPosition);
        bean.seekBy = 120000;
        send(service, VoiceService.SEEK_BY_ACTION, bean, null);
        player.removeListener(seeks);
        assertEquals(Arrays.asList(0, 60000), positions);
        // the seek to its end finishes the chapter, the playlist's last: played again, it starts over
        assertEquals(VoicePlayerManager.STATE_STOP, player.getState());
        assertEquals(0, player.getCurrentChapter().mPosition);
    }

    /** a play entry registered while a chapter plays shows, and hides when the player stops */
    @Test
    public void aPlayEntryFollowsThePlayer() throws Exception {
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();
        send(service, VoiceService.PLAY_ACTION, chapter(10), null);
        idleUntil(playing(VoicePlayerManager.getInstance()));
        android.view.View entry = new android.view.View(RuntimeEnvironment.getApplication());
        theme.PlayEntryViews.register(entry);
        assertEquals(android.view.View.VISIBLE, entry.getVisibility());
        send(service, VoiceService.STOP_ACTION, null, null);
        theme.PlayEntryViews.unregister(entry);
        assertEquals(android.view.View.GONE, entry.getVisibility());
    }

    /**
     * the player screen plays a chapter (its button reads 暂停), then a missing file: the error
     * comes with the player stopped and is shown there, the button reading 播放
     */
    @Test
    public void playingAnUnknownFileReportsAnError() throws Exception {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        Errors errors = new Errors();
        player.addListener(errors);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.torbedor.iReader.ui.activity.ClubPlayerActivity.class)
                .putExtra("task", chapter(8)).putExtra("isPlay", true);
        // not drawn: with the Choreographer paused a first frame would hold the main looper's posts
        org.robolectric.android.controller.ActivityController<?> screen = Robolectric.buildActivity(
                com.torbedor.iReader.ui.activity.ClubPlayerActivity.class, open).create().start().resume();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class, play).create();
        service.startCommand(0, 1);
        idleUntil(playing(player));
        android.view.View decor = screen.get().getWindow().getDecorView();
        assertNotNull(labelled(decor, "暂停"));

        ChapterBean bean = new ChapterBean();
        bean.mBookId = 7;
        bean.mChapterId = 3;
        bean.mFilePath = "/no/such/chapter.abk";
        send(service, VoiceService.PLAY_ACTION, bean, null);
        idleUntil(errors);
        ShadowLooper.idleMainLooper();
        screen.pause();
        player.removeListener(errors);
        assertEquals(1, errors.errors.size());
        assertEquals(VoicePlayerManager.STATE_STOP, errors.state);
        assertNotNull(labelled(decor, "播放"));
        assertEquals("播放失败：" + errors.errors.get(0).getMessage(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * an album tapped on the cloud shelf's 有声 tab opens the player on it: its name and first
     * programme, asked of the server; 播放 plays it, its media URL asked as a download asks it
     */
    @Test
    public void anAlbumOfTheCloudShelfOpensThePlayerOnItsProgrammes() throws Exception {
        signInAsListener();
        stubserver.CloudHandlers.albums("k12_listener").put("71", new String[]{"晚安故事", "播音员"});
        MediaHandlers.own(71, 1);
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.torbedor.iReader.setting.ui.ActivitySettingDefault.class);
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        com.torbedor.iReader.app.ui.ActivityBase host = Robolectric.buildActivity(com.torbedor.iReader.setting.ui.ActivitySettingDefault.class).create().start().resume().get();
        com.torbedor.iReader.Entrance.CloudNoteLauncher.openCloudFragment(host);
        final com.torbedor.iReader.cloud3.ui.CloudFragment cloud = (com.torbedor.iReader.cloud3.ui.CloudFragment) host.getCoverFragmentManager().getTopFragment();
        cloud.selectTab(1);
        final android.widget.ListView albums = (android.widget.ListView) cloud.getCurrentPageView().findViewById(com.torbedor.read.school.R.id.list);
        idleUntil(() -> albums.getAdapter().getCount() == 1);
        android.view.View row = albums.getAdapter().getView(0, null, albums);
        ((android.view.ViewGroup) row).getChildAt(0).performClick();

        playAlbum(shadowOf(host).getNextStartedActivity(), 71, "晚安故事 Program 1");
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        assertEquals(1, player.getCurrentChapter().mChapterId);
        // the album's programmes follow it
        assertEquals(71 % 5 + 3, player.getPlaylist().size());
    }

    /** album 801 playing, the player opened on album 802 reads 播放, and 播放 plays 802's first programme */
    @Test
    public void aSecondAlbumPlaysWhileTheFirstOnesProgrammePlays() throws Exception {
        signInAsListener();
        MediaHandlers.own(801, 1);
        MediaHandlers.own(802, 1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.torbedor.iReader.ui.activity.ClubPlayerActivity.class);
        playAlbum(new Intent(open).putExtra("albumId", 801), 801, "Album 801 Program 1");
        playAlbum(new Intent(open).putExtra("albumId", 802), 802, "Album 802 Program 1");
    }

    private static void signInAsListener() {
        StubServer.start();
        // the streamed audio's cache, as the app sets it up at its start
        com.torbedor.aac.net.AacCache.instance().init(new com.torbedor.aac.net.AacCache.Config.Builder().setCacheDir(com.torbedor.iReader.app.PATH.getWorkDir()).build());
        com.torbedor.iReader.account.Account.getInstance().updateAccount("ku7", "t7", "", "k12_listener", "1", "reader", "", "13800000071");
    }

    /**
     * the player screen opened on an album shows its first programme (title), and its 播放 has
     * VoiceService play that programme
     */
    private static void playAlbum(Intent open, final int albumId, String title) throws Exception {
        org.robolectric.android.controller.ActivityController<?> screen = Robolectric.buildActivity(
                com.torbedor.iReader.ui.activity.ClubPlayerActivity.class, open).create().start().resume();
        final android.view.View decor = screen.get().getWindow().getDecorView();
        idleUntil(() -> labelled(decor, title) != null);
        assertNotNull(labelled(decor, title));
        labelled(decor, "播放").performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(com.torbedor.aac.net.AacCache.instance().getCacheDir(), albumId + "_1").getPath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildService(VoiceService.class, play).create().startCommand(0, 1);
        final VoicePlayerManager player = VoicePlayerManager.getInstance();
        idleUntil(() -> playing(player).call() && player.getCurrentChapter().mBookId == albumId);
        screen.pause();
        assertEquals(VoicePlayerManager.STATE_PLAYING, player.getState());
        assertEquals(albumId, player.getCurrentChapter().mBookId);
    }

    @Test
    public void aChapterFileShortOfItsSizeIsFetchedAgainFromWhereItEndsThenPlays() throws Exception {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        final List<Integer> loading = new ArrayList<>();
        VoicePlayerListener listener = new VoicePlayerListener() {
            @Override
            public void loadPlayTasker(int bookId, int chapterId) {
                loading.add(chapterId);
            }
        };
        player.addListener(listener);
        byte[] whole = MediaHandlers.audioFile(9, 5);
        ChapterBean bean = chapter(5, Arrays.copyOf(whole, 1000));
        bean.mSize = String.valueOf(whole.length);
        bean.mMediaUrl = StubServer.start() + "/ting/chapter?bid=9&cid=5";
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();

        send(service, VoiceService.PLAY_ACTION, bean, null);
        idleUntil(playing(player));
        player.removeListener(listener);

        assertEquals(VoicePlayerManager.STATE_PLAYING, player.getState());
        assertEquals("bytes=1000-", MediaHandlers.lastRange.get("/ting/chapter?9_5"));
        assertArrayEquals(whole, Files.readAllBytes(new File(bean.mFilePath).toPath()));
        // loading shown when play starts and again while the missing bytes come
        assertEquals(Arrays.asList(5, 5), loading);
    }

    @Test
    public void aFileStillShortAfterTheBytesAreFetchedAgainIsReportedOnce() throws Exception {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        Errors errors = new Errors();
        player.addListener(errors);
        byte[] whole = MediaHandlers.audioFile(9, 6);
        ChapterBean bean = chapter(6, Arrays.copyOf(whole, 1000));
        // a size the server's file never reaches
        bean.mSize = String.valueOf(whole.length + 10);
        bean.mMediaUrl = StubServer.start() + "/ting/chapter?bid=9&cid=6";
        ServiceController<VoiceService> service = Robolectric.buildService(VoiceService.class).create();

        send(service, VoiceService.PLAY_ACTION, bean, null);
        idleUntil(errors);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        player.removeListener(errors);

        assertEquals(1, errors.errors.size());
        assertEquals(whole.length, ((MediaException) errors.errors.get(0)).getError().mOffset);
        assertEquals(VoicePlayerManager.STATE_STOP, player.getState());
        assertEquals("bytes=1000-", MediaHandlers.lastRange.get("/ting/chapter?9_6"));
    }
}
