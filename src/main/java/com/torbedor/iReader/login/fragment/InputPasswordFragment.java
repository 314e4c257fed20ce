/*
 * Screen where the user types a new password twice and submits it together with the business token
 * from its arguments. A text watcher shared by both fields keeps the submit button disabled until
 * each field holds at least six characters. A click checks that the two entries match and then
 * calls AccountK12Api.changePassword, whose reply goes to PasswordResultCallback. Views are bound
 * in onCreateView and set up in onViewCreated, so the watchers and the click listener exist only
 * after both have run.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.AccountK12Api;
import request.RequestCallback;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

public class InputPasswordFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Missing key gives an empty string, and absent arguments leave this null.
     */
    public String busiToken;
    private DeleteEditText passwordEdit;
    private DeleteEditText confirmPasswordEdit;
    private Button submitButton;

    public InputPasswordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            busiToken = args.getString("busiToken", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no layout parameters from the container are applied.
        View inflate = inflater.inflate(R.layout.fragment_input_password, null);
        passwordEdit = (DeleteEditText) inflate.findViewById(R.id.bind_password_write);
        confirmPasswordEdit = (DeleteEditText) inflate.findViewById(R.id.bind_password_rewrite);
        submitButton = (Button) inflate.findViewById(R.id.bind_password_button);
        return inflate;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("输入新密码");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordEdit.setLabelVisibility(View.GONE);
        passwordEdit.setToggleVisibility(View.VISIBLE);
        passwordEdit.setHintText("新密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Both fields get setMaxLength(16), and the six-character check in afterTextChanged sets
        // the lower end of the accepted range.
        passwordEdit.setMaxLength(16);
        confirmPasswordEdit.setLabelVisibility(View.GONE);
        confirmPasswordEdit.setToggleVisibility(View.VISIBLE);
        confirmPasswordEdit.setHintText("再输一次");
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEdit.setMaxLength(16);
        passwordEdit.addTextWatcher(this);
        confirmPasswordEdit.addTextWatcher(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read because one watcher serves both. For example, lengths 5 and 8 keep
        // the button off, while 6 and 6 turn it on even if the texts differ.
        final String password = passwordEdit.getInputText();
        final String confirmPassword = confirmPasswordEdit.getInputText();
        boolean enabled = !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)
                && password.length() >= 6 && confirmPassword.length() >= 6;
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        // Returns early when Util.inQuickClick() reports a repeat click, so a double tap does not
        // send two change requests.
        if (Util.inQuickClick())
            return;
        if (view == submitButton) {
            final String password = passwordEdit.getInputText();
            final String confirmPassword = confirmPasswordEdit.getInputText();
            // Equality is checked only here on click, because an enabled button does not mean the
            // entries match.
            if (password.equals(confirmPassword))
                submitNewPassword(password);
            else
                APP.showToast("您两次输入的密码不一致，请确认后重新输入");
        }
    }

    private void submitNewPassword(String password) {
        RequestCallback<String> callback = new PasswordResultCallback(this);
        AccountK12Api.changePassword(password, busiToken, callback);
    }
}
