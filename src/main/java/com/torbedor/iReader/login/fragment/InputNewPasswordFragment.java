/*
 * Screen where the user enters a new password, which is sent together with the busiToken taken
 * from its arguments. Every edit re-checks the length and enables the confirm button only at six
 * or more characters. A confirm tap that is not a quick repeat calls AccountK12Api.updatePassword,
 * with the outcome handled by NewPasswordResultCallback.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.AccountK12Api;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

public class InputNewPasswordFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private DeleteEditText passwordEdit;
    private Button confirmButton;
    /**
     * Token passed in the arguments under "busiToken"; it stays null when there are no arguments
     * or no such key.
     */
    private String busiToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("busiToken")) {
            // If the key is present but mapped to null, getString's default turns it into "".
            busiToken = bundle.getString("busiToken", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_input_new_password, null);
        passwordEdit = (DeleteEditText) contentView.findViewById(R.id.bind_password_write);
        confirmButton = (Button) contentView.findViewById(R.id.bind_password_button);
        return contentView;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("修改密码");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordEdit.setIconVisibility(View.GONE);
        passwordEdit.setLineVisibility(View.VISIBLE);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setHintText("请输入新密码");
        passwordEdit.setTextGravity(Gravity.CENTER_VERTICAL);
        passwordEdit.addTextWatcher(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String password = passwordEdit.getInputText();
        // Example: "abc12" (5 characters) keeps the button disabled and "abc123" enables it. The
        // isEmpty test also short-circuits a null input before length() is called.
        confirmButton.setEnabled(!TextUtils.isEmpty(password) && password.length() >= 6);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that Util.inQuickClick flags as repeats, so the update is not sent twice.
        if (Util.inQuickClick()) {
            return;
        }
        if (v == confirmButton) {
            submitNewPassword();
        }
    }

    private void submitNewPassword() {
        // The text is sent as typed; busiToken may be null or "" depending on the arguments read
        // in onCreate.
        AccountK12Api.updatePassword(passwordEdit.getInputText(), busiToken, new NewPasswordResultCallback(this));
    }
}
