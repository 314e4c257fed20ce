package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.service.VoiceService;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

/**
 * The audio player screen (reached from an audio book on the shelf, a downloaded chapter or the
 * player notification): the chapter it was opened with (extras "task", "reqType", "isPlay": played
 * at once) or else the one playing, and a play/pause button; playing is asked of VoiceService.
 * While in front it shows the player's errors.
 */
public class ClubPlayerActivity extends ActivityBase {
    private TextView title;
    private TextView toggle;
    private ChapterBean task;
    private final VoicePlayerListener playerListener = new VoicePlayerListener() {
        @Override
        public void onMediaError(int bookId, int chapterId, Exception e) {
            PluginRely.showToast("播放失败：" + e.getMessage());
            refresh();
        }

        @Override
        public void onPlayerStateChanged(ChapterBean bean, String src, int state) {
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
                if (player.getState() == VoicePlayerManager.STATE_PLAYING) {
                    player.pause();
                } else if (player.getState() == VoicePlayerManager.STATE_PAUSE) {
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
        if (getIntent().getBooleanExtra("isPlay", false)) {
            play();
        }
    }

    private void play() {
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
        toggle.setText(player.getState() == VoicePlayerManager.STATE_PLAYING ? "暂停" : "播放");
    }
}
