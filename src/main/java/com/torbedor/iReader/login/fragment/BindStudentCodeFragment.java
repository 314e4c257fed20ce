/*
 * Screen that binds an account name and password and sends them to the BindStudentCodePresenter
 * created in the constructor. Both fields share this fragment as their text watcher, so any edit
 * re-checks that neither field is empty and enables or disables submit. A submit tap, unless it is
 * filtered as a quick repeat, passes the name and password to the presenter's bindStudentCode.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import account.bind.BindStudentCodePresenter;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

/**
 * 注册绑定学号
 */
public class BindStudentCodeFragment extends BaseFragment<BindStudentCodePresenter> implements TextWatcher, View.OnClickListener {
    private DeleteEditText codeEdit, nameEdit;
    private Button submitButton;


    public BindStudentCodeFragment() {
        setPresenter(new BindStudentCodePresenter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bind_code, null);
        codeEdit = (DeleteEditText) contentView.findViewById(R.id.bind_code_edit);
        nameEdit = (DeleteEditText) contentView.findViewById(R.id.bind_name_edit);
        submitButton = (Button) contentView.findViewById(R.id.bind_code_button);
        return contentView;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("绑定账号");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdit.setIconVisibility(View.GONE);
        nameEdit.setHintText("请输入账号");
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        Util.setUpperCaseTransform(nameEdit.getEditText());
        codeEdit.setHintText("请输入密码");
        codeEdit.setIconVisibility(View.GONE);
        // The two flags occupy different bits (0x1 and 0x80), so adding them gives the same value
        // as OR-ing them into a text-password type.
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Masks the typed characters on screen; a transformation method changes only what is
        // drawn, not the text content.
        codeEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        codeEdit.setTextGravity(Gravity.CENTER_VERTICAL);
        nameEdit.addTextWatcher(this);
        codeEdit.addTextWatcher(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String code = codeEdit.getInputText();
        String name = nameEdit.getInputText();
        // Example: name "A1" with an empty password leaves the button disabled, and one character
        // in each field enables it. Until the first edit, the button keeps whatever state the
        // layout gives it.
        submitButton.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code));
    }

    @Override
    public void onClick(View v) {
        // Drops taps that Util.inQuickClick reports as too close to the previous one, so a double
        // tap does not submit twice.
        if (Util.inQuickClick()) {
            return;
        }
        if (v == submitButton) {
            // The account name is upper-cased before sending; the password is sent as entered.
            mPresenter.bindStudentCode(nameEdit.getInputText().toUpperCase(), codeEdit.getInputText());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
