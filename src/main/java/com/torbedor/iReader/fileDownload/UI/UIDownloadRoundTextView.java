package com.torbedor.iReader.fileDownload.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The download button of a list item: shows the state text, or the percent while downloading. */
public class UIDownloadRoundTextView extends TextView {

    public UIDownloadRoundTextView(Context context) {
        super(context);
    }

    public UIDownloadRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** status 1 = downloading: the progress (0..1) shows as percent; otherwise the text */
    public void setState(int status, double progress, String text, boolean enabled) {
        setText(status == 1 ? (int) (progress * 100) + "%" : text);
        setEnabled(enabled);
    }
}
