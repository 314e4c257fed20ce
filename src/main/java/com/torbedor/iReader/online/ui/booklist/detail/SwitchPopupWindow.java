package com.torbedor.iReader.online.ui.booklist.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbedor.read.school.R;

/**
 * A two-choice popup over a switch of the edit screen: the first item is the private / closed
 * choice, the second the public / open one.
 */
public class SwitchPopupWindow extends PopupWindow implements View.OnClickListener {
    public interface OnPopupClickListener {
        void onDialogButtonClick(View v);
    }

    private final TextView firstItem;
    private final TextView secondItem;
    private OnPopupClickListener listener;

    public SwitchPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        firstItem = (TextView) contentView.findViewById(R.id.first);
        secondItem = (TextView) contentView.findViewById(R.id.second);
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
    }

    public void setFirstItem(String text) {
        firstItem.setText(text);
    }

    public void setSecondItem(String text) {
        secondItem.setText(text);
    }

    public void setOnItemClickListener(OnPopupClickListener listener) {
        this.listener = listener;
    }

    public View getPrivateButton() {
        return firstItem;
    }

    public View getPublicButton() {
        return secondItem;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDialogButtonClick(v);
        }
    }
}
