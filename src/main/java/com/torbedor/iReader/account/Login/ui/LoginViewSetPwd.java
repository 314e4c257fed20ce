/*
 * Set-password form that inflates account_setpwd and configures pwdInput as a masked text field. A
 * click on the submit button hands the typed text to a PasswordSubmitListener. The submit click
 * handler passes the text on without calling isPwdValid. Helper listener classes in this package
 * read the package-private fields directly.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

/**
 * 登录页面，设置密码
 */
public class LoginViewSetPwd extends RelativeLayout {

    DeleteEditText pwdInput;

    Button submitButton;

    PasswordSubmitListener listener;

    /**
     * Created by field initializers before the constructor's initView call attaches them; each
     * keeps this view as its owner.
     */
    private TextWatcher pwdWatcher = new SetPwdTextWatcher(this);

    private View.OnClickListener submitClickListener = new SetPwdSubmitClickListener(this);

    private View.OnFocusChangeListener focusListener = new SetPwdFocusListener(this);

    public LoginViewSetPwd(Context context) {
        super(context);
        initView(context);
    }

    public LoginViewSetPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginViewSetPwd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setListener(PasswordSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Valid at 6 or more characters, e.g. "12345" fails and "123456" passes.
     */
    final boolean isPwdValid() {
        String pwd = pwdInput.getEditable().toString();
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        return pwd.length() >= 6;
    }

    public void setPassword(String pwd) {
        pwdInput.setText(pwd);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_setpwd, this);

        pwdInput = (DeleteEditText) findViewById(R.id.account_block_phonenum_login_password);
        pwdInput.setHint("输入新密码");
        // Text class with password variation, so the typed characters are masked.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.setMaxLength(18);

        submitButton = (Button) findViewById(R.id.account_block_phonenum_login_submit);
        submitButton.setOnClickListener(submitClickListener);

        pwdInput.addTextWatcher(pwdWatcher);
        // Focus changes select or deselect the input's parent through SetPwdFocusListener.
        pwdInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * Receives the raw password text when submit is clicked.
     */
    public interface PasswordSubmitListener {
        void onPasswordSubmit(String pwd);
    }
}
