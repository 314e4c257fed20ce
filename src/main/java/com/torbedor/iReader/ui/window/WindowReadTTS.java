package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.ui.extension.view.listener.ListenerTTSWindow;

/**
 * The read-aloud panel: speed row, local or online voice (mode 0 or 1), the stop timer, start,
 * and the switch to the audio edition when the book has one.
 */
public class WindowReadTTS extends WindowBase {
    private static final int MAX_SPEED = 100;

    private ListenerTTSWindow listener;
    private int speed;
    private boolean showListen;
    private TextView modeLocal;
    private TextView modeOnline;
    private TextView timeoutView;

    public WindowReadTTS(Context context) {
        super(context);
    }

    public void setListener(ListenerTTSWindow listener) {
        this.listener = listener;
    }

    /**
     * Offers the switch to the audio edition of the book.
     */
    public void showRelationTing() {
        showListen = true;
    }

    public void init(int speed, int voiceIndex, int voiceStyle, int pitch, int volume, boolean audioFocus, int speakerOption) {
        this.speed = speed;
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(stepSeekBar(MAX_SPEED, 1, speed, new ListenerSeek() {
            @Override
            public void adjust(View view, int value, int max) {
            }

            @Override
            public void onSeek(View view, int value, int max) {
                if (listener != null) listener.onChangeSpeed(value);
            }
        }));
        LinearLayout modes = new LinearLayout(getContext());
        modeLocal = text("本地语音", new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(0);
            }
        });
        modeOnline = text("在线语音", new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(1);
            }
        });
        timeoutView = text("定时", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onShowTimeout();
            }
        });
        modes.addView(modeLocal, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        modes.addView(modeOnline, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        modes.addView(timeoutView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(modes);
        LinearLayout actions = new LinearLayout(getContext());
        actions.addView(text("开始朗读", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStartTTS();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (showListen) {
            actions.addView(text("听有声版", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSwitchToListen();
                }
            }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(actions);
        addButtom(content);
    }

    private void changeMode(int mode) {
        if (listener != null && listener.onChangeMode(mode, null)) {
            modeLocal.setSelected(mode == 0);
            modeOnline.setSelected(mode == 1);
        }
    }

    private TextView text(String text, OnClickListener l) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(l);
        return view;
    }

    /**
     * Marks the voice mode in use (0 local, 1 online) and shows its voice name.
     */
    public void setTTSCheckText(int mode, String voiceLocal, String voiceOnline) {
        if (modeLocal == null) return;
        modeLocal.setSelected(mode == 0);
        modeOnline.setSelected(mode == 1);
        modeLocal.setText(voiceLocal == null || voiceLocal.length() == 0 ? "本地语音" : voiceLocal);
        modeOnline.setText(voiceOnline == null || voiceOnline.length() == 0 ? "在线语音" : voiceOnline);
    }

    /**
     * Minutes left on the stop timer; 0 shows no timer.
     */
    public void setTTSTimeout(int minutes) {
        if (timeoutView != null) {
            timeoutView.setText(minutes > 0 ? minutes + "分钟" : "定时");
        }
    }
}
