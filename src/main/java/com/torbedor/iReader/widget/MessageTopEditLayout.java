/*
 * Builds an edit-mode header with a close icon and a fixed title in the title-bar row. After
 * setSubtitle, a second row below holds a subtitle and a bracketed count. setCount only updates
 * the count view that setSubtitle created, so it does nothing before that first call.
 * setCloseListener routes taps on the icon and on the whole header to one listener.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class MessageTopEditLayout extends RelativeLayout {

    /**
     * Set as the close icon's tag; the header itself gets no tag here, so a shared listener can
     * tell the two apart.
     */
    public static final int CLOSE_TAG = 1;

    private ImageView closeButton;
    private TextView subtitleView;
    private TextView countView;

    public MessageTopEditLayout(Context context) {
        super(context);
        init(context);
    }

    public MessageTopEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutParams buttonParams = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.general_icon_size),
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height));
        // The icon box is the general icon size wide and one title bar tall, placed 20dp from the
        // left edge.
        buttonParams.leftMargin = Util.dipToPixel2(context, 20);
        closeButton = new ImageView(context);
        closeButton.setTag(CLOSE_TAG);
        closeButton.setImageResource(R.drawable.cloud_edit_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(closeButton, buttonParams);


        String editTitile = "编辑状态";
        TextView titleView = new TextView(context);
        titleView.setText(editTitile);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(-14540254);

        LayoutParams subtitleParmas = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height));
        // Only this 48dp left margin places the title; no rule ties it to the close icon.
        subtitleParmas.leftMargin = Util.dipToPixel2(context, 48);
        addView(titleView, subtitleParmas);

    }

    /**
     * Each call creates and adds a new subtitle and count view, and the fields then point at the
     * newest pair. The count view is laid out RIGHT_OF the view with id message_subtitle. A
     * negative count is shown as zero, so -3 displays "(0)" and 12 displays "(12)".
     */
    public void setSubtitle(String subtitle, int count) {
        subtitleView = createTextView(R.id.message_subtitle);
        LayoutParams subtitleParams = createSubtitleParams();
        subtitleParams.leftMargin = Util.dipToPixel2(getContext(), 20);
        subtitleView.setText(subtitle);
        addView(subtitleView, subtitleParams);

        countView = createTextView(R.id.message_subtitle_message_totalcount);
        LayoutParams countParams = createSubtitleParams();
        countParams.addRule(RelativeLayout.RIGHT_OF, R.id.message_subtitle);
        countParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.message_top_edit_subtitle_totalcount_leftmargin);
        if (count < 0) {
            count = 0;
        }
        countView.setText("(" + count + ")");
        addView(countView, countParams);
    }

    public void setCount(int count) {
        if (countView != null) {
            if (count < 0) {
                count = 0;
            }
            countView.setText("(" + count + ")");
        }
    }

    public TextView createTextView(int id) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setTextSize(14);
        textView.setTextColor(-11908534);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Rows built here start one title-bar height down, so the subtitle and count sit under the
     * icon and title.
     */
    public LayoutParams createSubtitleParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.sliding_tab_strip_default_height));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.general_titlebar_height);
        return params;
    }

    /**
     * Because the listener is also set on the layout, a tap anywhere on the header that the icon
     * does not take reaches the same listener.
     */
    public void setCloseListener(View.OnClickListener onClickListener) {
        closeButton.setOnClickListener(onClickListener);
        setOnClickListener(onClickListener);
    }
}
