/*
 * List footer with a divider strip above an inflated loading row, showing one of four states.
 * setState switches the progress image and the tip text. A click anywhere on the footer goes
 * through MsgFooterClickListener, which reports the current state to the FooterStateListener so
 * the owner can react, for example by loading on STATE_CLICK_TO_LOAD.
 */
package com.torbedor.iReader.ui.view.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class MsgFooterView extends LinearLayout {
    public final static int STATE_IDLE = 0;         //空闲状态
    public final static int STATE_LOADING = 1;      //加载中
    public final static int STATE_NO_MORE = 2;      //没有数据了
    public final static int STATE_CLICK_TO_LOAD = 3;//点击加载数据

    private ImageView progressView;
    private TextView tipsView;
    private View contentView;

    /**
     * Stored even when the views are missing, so getState reports the last value set.
     */
    private int state = STATE_IDLE;

    FooterStateListener listener;

    public MsgFooterView(Context context) {
        super(context);
        initViews();
        initListeners();
    }

    /**
     * Each call first makes the footer visible, so leaving STATE_IDLE shows it again; an unknown
     * value just shows it with its previous content.
     */
    public void setState(int state) {
        this.state = state;
        if (contentView == null) return;
        contentView.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_IDLE:
                contentView.setVisibility(View.GONE);
                break;
            case STATE_CLICK_TO_LOAD:
                progressView.setVisibility(View.GONE);
                tipsView.setText(APP.getString(R.string.message_loading_click_tip));
                break;
            case STATE_LOADING:
                progressView.setVisibility(View.VISIBLE);
                if (progressView != null) {
                    // The progress image's background must be an AnimationDrawable from the
                    // layout, or this cast throws a ClassCastException.
                    AnimationDrawable anim = (AnimationDrawable) progressView.getBackground();
                    anim.start();
                }
                progressView.setVisibility(View.VISIBLE);
                tipsView.setText(APP.getString(R.string.message_loading_process));
                break;
            case STATE_NO_MORE:
                progressView.setVisibility(View.GONE);
                tipsView.setText(APP.getString(R.string.message_loading_not_message));
                break;
            default:
                break;
        }
        contentView.invalidate();
    }

    public int getState() {
        return state;
    }

    public void setListener(FooterStateListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // With a parent given, inflate attaches the layout to this view and returns this view, so
        // contentView is the footer itself: hiding it hides the divider too, and the click
        // listener covers the whole footer.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.footer_view, this);

        View dividerView = new View(getContext());
        dividerView.setId(R.id.view_divider);
        dividerView.setBackgroundColor(getResources().getColor(R.color.color_fff5f5f5));
        // Inserted at index 0, so the divider sits above the inflated row.
        addView(dividerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPixel2(getContext(), 8)));

        progressView = (ImageView) contentView.findViewById(R.id.load_progress);
        tipsView = (TextView) contentView.findViewById(R.id.tips);
    }

    private void initListeners() {
        contentView.setOnClickListener(new MsgFooterClickListener(this));
    }


    public interface FooterStateListener {
        void onFooterStateClick(int state);
    }
}
