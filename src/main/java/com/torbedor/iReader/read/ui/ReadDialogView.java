/*
 * A two-option dialog view that lets the reader choose between text-to-speech and person reading.
 * A click selects one option, shows its background and plays a short scale pulse on that
 * background. The animating flag blocks clicks until SwitchAnimationListener sees the pulse end.
 * That listener waits 200 ms and then runs SwitchCallbackTask, which passes the chosen mode to
 * ModeChangeListener. The listener is notified only after the animation and the delay, never
 * directly from the click.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.read.school.R;

public class ReadDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Set at the end of playSwitchAnimation and cleared in SwitchAnimationListener.onAnimationEnd;
     * while true, onClick ignores taps.
     */
    boolean animating = false;
    private View ttsLayout;
    private View personLayout;
    private ImageView ttsImage;
    private ImageView personImage;
    private TextView ttsText;
    private TextView personText;
    private ImageView ttsBackground;
    private ImageView personBackground;

    /**
     * May be null; the animation still plays, but no mode is reported.
     */
    ModeChangeListener listener;

    public ReadDialogView(Context context, ModeChangeListener listener) {
        super(context);
        initViews(context);
        this.listener = listener;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.dialog_read_tts_select, this);
        ttsLayout = findViewById(R.id.read_by_tts_layout);
        personLayout = findViewById(R.id.read_by_person_layout);
        ttsImage = (ImageView) findViewById(R.id.read_by_tts_image);
        ttsText = (TextView) findViewById(R.id.read_by_tts_text);
        personImage = (ImageView) findViewById(R.id.read_by_person_image);
        personText = (TextView) findViewById(R.id.read_by_person_text);
        ttsBackground = (ImageView) findViewById(R.id.read_by_tts_bg);
        personBackground = (ImageView) findViewById(R.id.read_by_person_bg);

        // Both highlight backgrounds start hidden, so nothing looks chosen until the first click.
        ttsBackground.setVisibility(View.INVISIBLE);
        personBackground.setVisibility(View.INVISIBLE);

        ttsLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
    }

    /**
     * Clears only the selected state; background visibility is left as it was.
     */
    public void clearSelection() {
        ttsImage.setSelected(false);
        ttsText.setSelected(false);
        personImage.setSelected(false);
        personText.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        if (animating)
            return;
        // A click on any other view falls through with no animation and no state change.
        if (v == ttsLayout) {
            playSwitchAnimation(ModeChangeListener.MODE_TTS);
            selectTts();
            personBackground.setVisibility(View.INVISIBLE);
            ttsBackground.setVisibility(View.VISIBLE);
        } else if (v == personLayout) {
            playSwitchAnimation(ModeChangeListener.MODE_PERSON);
            selectPerson();
            personBackground.setVisibility(View.VISIBLE);
            ttsBackground.setVisibility(View.INVISIBLE);
        }

    }

    private void selectTts() {
        ttsImage.setSelected(true);
        ttsText.setSelected(true);
        personImage.setSelected(false);
        personText.setSelected(false);
    }

    private void selectPerson() {
        ttsImage.setSelected(false);
        ttsText.setSelected(false);
        personImage.setSelected(true);
        personText.setSelected(true);
    }


    /**
     * The first scale grows from 0.7 to 1.1 over 100 ms with overshoot. The second starts at 100
     * ms and settles from 1.1 to 1.0 over 50 ms, so the pulse ends near 150 ms. Both scales pivot
     * on the view's centre, and fill-after keeps the final size.
     */
    private void playSwitchAnimation(int mode) {
        AnimationSet animation = new AnimationSet(false);
        animation.setFillAfter(true);
        ScaleAnimation goneAnimation = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        goneAnimation.setDuration(100);
        goneAnimation.setInterpolator(new OvershootInterpolator());
        animation.addAnimation(goneAnimation);
        ScaleAnimation newAnimation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        newAnimation.setDuration(50);
        newAnimation.setStartOffset(100);
        newAnimation.setInterpolator(new AccelerateInterpolator());
        newAnimation.setFillAfter(true);
        animation.addAnimation(newAnimation);
        animation.setAnimationListener(new SwitchAnimationListener(this, mode));
        // Any mode other than MODE_TTS animates the person background.
        if (mode == ModeChangeListener.MODE_TTS) {
            ttsBackground.startAnimation(animation);
        } else {
            personBackground.startAnimation(animation);
        }
        animating = true;
    }

    interface ModeChangeListener {

        int MODE_TTS = 1;
        int MODE_PERSON = 2;

        void onModeSelected(int mode);
    }
}
