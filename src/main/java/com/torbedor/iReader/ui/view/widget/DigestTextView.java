package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The shelf's daily digest line; with the digest icon shown it keeps to two lines, else three.
 */
public class DigestTextView extends TextView {

    public DigestTextView(Context context) {
        this(context, null);
    }

    public DigestTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public void setShowIcon(boolean showIcon) {
        setMaxLines(showIcon ? 2 : 3);
    }
}
