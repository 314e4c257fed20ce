package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A note popup with an input: it reports its measured size once laid out, and the typed text when
 * the text is clicked.
 */
public class TaggingViewExtended extends LinearLayout {
    public interface OnMeasuredListener {
        void onMeasured(int contentWidth, int contentHeight);
    }

    public interface OnTextClickListener {
        void onTextClick(String inputText);
    }

    private final EditText mInput;
    private OnMeasuredListener mLayoutListener;
    private OnTextClickListener mInputListener;
    private boolean mMeasuredSent;

    public TaggingViewExtended(Context context, String content, int inputWidth, int paddingH, int paddingV) {
        super(context);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        mInput = new EditText(context);
        mInput.setText(content);
        mInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputListener != null) {
                    mInputListener.onTextClick(mInput.getText().toString());
                }
            }
        });
        addView(mInput, new LayoutParams(inputWidth - 2 * paddingH, LayoutParams.WRAP_CONTENT));
    }

    public void setInputListener(OnTextClickListener listener) {
        mInputListener = listener;
    }

    public void setLayoutListener(OnMeasuredListener listener) {
        mLayoutListener = listener;
    }

    public void requestInput() {
        mInput.requestFocus();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mMeasuredSent && mLayoutListener != null && getMeasuredWidth() > 0) {
            mMeasuredSent = true;
            mLayoutListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
