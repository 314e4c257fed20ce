package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.ui.extension.view.listener.ListenerTTSTimeout;

/**
 * The read-aloud stop timer: no timer (0) or 15, 30, 60 or 90 minutes.
 */
public class WindowReadTTSTimeOut extends WindowBase {
    private static final int[] MINUTES = {0, 15, 30, 60, 90};

    private ListenerTTSTimeout listener;
    private int current;

    public WindowReadTTSTimeOut(Context context) {
        super(context);
    }

    public void init(int minutes) {
        current = minutes;
    }

    public void setListener(ListenerTTSTimeout listener) {
        this.listener = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        LinearLayout content = new LinearLayout(getContext());
        for (final int minutes : MINUTES) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(minutes == 0 ? "不开启" : minutes + "分钟");
            item.setSelected(minutes == current);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = minutes;
                    if (listener != null) listener.onChangeTTSTimeout(minutes);
                    close();
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        addButtom(content);
    }
}
