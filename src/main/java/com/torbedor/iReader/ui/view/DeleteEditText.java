package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标签、图标、清除按钮、明文切换和下划线的输入框
 */
public class DeleteEditText extends LinearLayout implements View.OnClickListener {

    private TextView labelView;
    private ImageView iconView;
    private EditText editText;
    private ImageView clearView;
    private ImageView toggleView;
    private View lineView;
    private boolean plainText;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        iconView = new ImageView(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(this);
        toggleView = new ImageView(context);
        toggleView.setImageResource(android.R.drawable.ic_menu_view);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        row.addView(labelView);
        row.addView(iconView);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(clearView);
        row.addView(toggleView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lineView = new View(context);
        lineView.setBackgroundColor(Color.LTGRAY);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onClick(View v) {
        if (v == clearView) {
            editText.setText("");
        } else if (v == toggleView) {
            plainText = !plainText;
            int selection = editText.getSelectionEnd();
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | (plainText ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            editText.setSelection(Math.max(0, selection));
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getEditable() {
        return editText.getText();
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /** 在光标处插入 */
    public void insertText(String text) {
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public int length() {
        return editText.length();
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setMaxLength(int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setTextGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setLabelVisibility(int visibility) {
        labelView.setVisibility(visibility);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setClearVisible(boolean visible) {
        clearView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setToggleVisibility(int visibility) {
        toggleView.setVisibility(visibility);
    }

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }
}
