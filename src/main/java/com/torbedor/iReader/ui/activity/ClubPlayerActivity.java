package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.service.VoiceService;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.ResultCallback;
import presenter.SelectionsPresenter;

/**
 * The audio player screen (reached from an audio book on the shelf, an album of the cloud shelf, a
 * downloaded chapter or the player notification): the chapter it was opened with (extras "task",
 * "reqType", "isPlay": played at once), or the first programme of the album it was opened with
 * ("albumId"; its programmes, asked of the server, are the playlist, the downloaded ones played
 * from their files), or else the one playing, and a play/pause button; playing is asked of
 * VoiceService. While in front it shows the player's errors.
 */
public class ClubPlayerActivity extends ActivityBase {
    private TextView title;
    private TextView toggle;
    private ChapterBean task;
    /** the programmes of the album the screen was opened with */
    private ArrayList<ChapterBean> playlist;
    private final VoicePlayerListener playerListener = new VoicePlayerListener() {
        @Override
        public void onMediaError(int bookId, int chapterId, Exception e) {
            PluginRely.showToast("播放失败：" + e.getMessage());
            refresh();
        }

        @Override
        public void onPlayerStateChanged(ChapterBean bean, String src, int state) {
            if (bean != null && task != null && bean.mBookId == task.mBookId) {
                task = bean;
            }
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = (ChapterBean) getIntent().getSerializableExtra("task");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        title = new TextView(this);
        toggle = new TextView(this);
        toggle.setPadding(40, 40, 40, 40);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePlayerManager player = VoicePlayerManager.getInstance();
                int state = albumState();
                if (state == VoicePlayerManager.STATE_PLAYING) {
                    player.pause();
                } else if (state == VoicePlayerManager.STATE_PAUSE) {
                    player.resume();
                } else {
                    play();
                }
                refresh();
            }
        });
        root.addView(title);
        root.addView(toggle);
        setContentView(root);
        if (task == null && getIntent().getIntExtra("albumId", 0) > 0) {
            loadAlbum(getIntent().getIntExtra("albumId", 0), getIntent().getIntExtra("reqType", 27));
        } else if (getIntent().getBooleanExtra("isPlay", false)) {
            play();
        }
    }

    private void loadAlbum(final int albumId, final int type) {
        SelectionsPresenter.loadPrograms(String.valueOf(albumId), null, type, new ResultCallback<List<ChapterBean>>() {
            @Override
            public void onEvent(final List<ChapterBean> list) {
                for (int i = 0; list != null && i < list.size(); i++) {
                    String file = BatchDownloadPathHelper.getInstance().getChapterStore(type).getChapterFilePath(String.valueOf(albumId), list.get(i).mChapterId);
                    if (new File(file).exists()) {
                        list.get(i).mFilePath = file;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        playlist = new ArrayList<>(list);
                        task = list.get(0);
                        refresh();
                        if (getIntent().getBooleanExtra("isPlay", false)) {
                            play();
                        }
                    }
                });
            }
        });
    }

    private void play() {
        if (playlist != null) {
            VoicePlayerManager.getInstance().setPlaylist(playlist, task.mBookName);
        }
        if (task != null) {
            PluginRely.startService(getIntent().getIntExtra("reqType", task.mType), task, null, VoiceService.PLAY_ACTION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VoicePlayerManager.getInstance().addListener(playerListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayerManager.getInstance().removeListener(playerListener);
    }

    void refresh() {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        ChapterBean chapter = task != null ? task : player.getCurrentChapter();
        title.setText(chapter == null ? "" : chapter.mBookName + " " + chapter.mChapterName);
        toggle.setText(albumState() == VoicePlayerManager.STATE_PLAYING ? "暂停" : "播放");
    }

    /** the player's state when it holds this screen's album (or the screen has none), else stopped */
    private int albumState() {
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        int album = task != null ? task.mBookId : getIntent().getIntExtra("albumId", 0);
        ChapterBean current = player.getCurrentChapter();
        return album == 0 || current != null && current.mBookId == album ? player.getState() : VoicePlayerManager.STATE_STOP;
    }
}
