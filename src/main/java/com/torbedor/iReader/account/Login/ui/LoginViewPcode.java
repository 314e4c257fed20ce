/*
 * Phone login form that inflates its layout, wires the helper listeners of this package and
 * exposes setters for the hosting screen. The phone text watcher re-checks phone and pwdInput
 * validity to enable the get-code and submit buttons. The click listeners report back through
 * loginListener and pcodeListener. The pcodeSending flag freezes those watcher updates while a
 * code is sending. A get-code click or showCountdown sets it, and resetPcodeButton or
 * setPcodeButtonVisibility(VISIBLE) clears it.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.account.AccountType;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

/**
 * 登录页手机，密码输入控件，发送短信验证码
 */
public class LoginViewPcode extends LinearLayout {

    /**
     * When non-empty, getPhoneNumber returns this value instead of the typed text, so code
     * requests and logins use it whatever the input shows.
     */
    private String fixedPhone;

    /**
     * The package-private views, listeners and flags in this class are read and changed directly
     * by the helper listener classes.
     */
    DeleteEditText phoneInput;

    EditText pwdInput;

    private TextView voiceView;

    Button submitButton;

    TextView getPcodeView;

    private TextView countdownView;

    LoginSubmitListener loginListener;

    PcodeRequestListener pcodeListener;

    /**
     * Created on the first valid voice-code click and reused on later clicks.
     */
    AlertDialogController voiceDialog;

    /**
     * While true, PcodeTextWatcher leaves the get-code and submit enabled states unchanged.
     */
    boolean pcodeSending = false;

    /**
     * These listeners are built by field initializers, which run before the constructor calls
     * initView to attach them; each keeps this view as its owner.
     */
    private TextWatcher phoneWatcher = new PcodeTextWatcher(this);

    private TextWatcher pwdWatcher = new PasswordTextWatcher(this);

    private View.OnClickListener getPcodeClickListener = new GetPcodeClickListener(this);

    private View.OnClickListener voiceClickListener = new VoicePcodeClickListener(this);

    private View.OnClickListener submitClickListener = new SubmitClickListener(this);

    public LoginViewPcode(Context context) {
        super(context);
        initView(context);
    }

    public LoginViewPcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setLoginListener(LoginSubmitListener listener) {
        this.loginListener = listener;
    }

    public void setFixedPhone(String phone) {
        fixedPhone = phone;
    }

    public void setPcodeListener(PcodeRequestListener listener) {
        this.pcodeListener = listener;
    }

    /**
     * Marks a code as sending and shows the get-code view, or makes it INVISIBLE, which keeps its
     * layout space. showMsg replaces the countdown text only when non-empty, so null or empty
     * keeps the previous text.
     */
    public void showCountdown(boolean enabled, boolean showCountdownTxt, String showMsg) {
        pcodeSending = true;
        if (showCountdownTxt)
            getPcodeView.setVisibility(VISIBLE);
        else
            getPcodeView.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(showMsg)) {
            countdownView.setText(showMsg);
        }
    }

    /**
     * Returns the typed phone text, or an empty string while phoneInput is null; unlike
     * getPhoneNumber it ignores fixedPhone.
     */
    public String getPhone() {
        if (phoneInput != null)
            return phoneInput.getInputText();
        return "";
    }

    /**
     * Fills pwdInput and puts the cursor after the last character; null or empty clears the field.
     */
    public void setPassword(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            pwdInput.setText(pwd);
            pwdInput.setSelection(pwd.length());
        } else {
            pwdInput.setText("");
        }
    }

    /**
     * Strips every "+86" before showing the number, e.g. "+86123" becomes "123", then moves the
     * cursor to the end; null or empty clears the input.
     */
    public void setPhone(String account) {
        if (!TextUtils.isEmpty(account)) {
            if (account.contains("+86"))
                account = account.replace("+86", "");
            phoneInput.setText(account);
            phoneInput.setSelection(phoneInput.length());
        } else {
            phoneInput.setText("");
        }
    }

    public void showInputMethod() {
        requestPhoneFocus();
        Util.showInputMethodManagerKeyStore(phoneInput.getEditText(), true);
    }

    public void setPhoneHint(CharSequence hint) {
        phoneInput.setHint(hint);
    }

    /**
     * Makes the same call as SubmitClickListener: a Phone login with getPhoneNumber and the
     * pwdInput text, skipped when no login listener is set.
     */
    public void submitLogin() {
        if (loginListener != null) {
            loginListener.onLogin(AccountType.Phone, getPhoneNumber(), pwdInput.getText().toString());
        }
    }

    /**
     * fixedPhone wins; the editable phone text is used only when fixedPhone is null or empty.
     */
    final String getPhoneNumber() {
        if (TextUtils.isEmpty(fixedPhone))
            return phoneInput.getEditable().toString();
        else
            return fixedPhone;
    }

    final boolean isPhoneValid() {
        String account = getPhoneNumber();
        if (TextUtils.isEmpty(account)) {
            return false;
        } else {
            return Util.isPhoneNumber(account);
        }
    }

    /**
     * Valid at 4 or more characters, e.g. "123" fails and "1234" passes.
     */
    final boolean isPwdValid() {
        String pwd = pwdInput.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        return pwd.length() >= 4;
    }

    /**
     * Unlike setPhone, sets the text as given, without stripping "+86" or moving the cursor.
     */
    public void setPhoneValue(String phone) {
        phoneInput.setText(phone);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_login_pcode, this);

        phoneInput = (DeleteEditText) findViewById(R.id.account_block_phonenum_login_name);
        phoneInput.setHint(getResources().getString(R.string.login_tip_phone_number));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setMaxLength(20);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) phoneInput.getLayoutParams();
        // Side margins follow display width: wider than 480 gets 50 dip, otherwise 20 dip; the
        // submit button below uses 35 or 5 dip on the same test.
        lp.leftMargin = (DeviceInfor.DisplayWidth() > 480) ? Util.dipToPixel2(getContext(), 50) : Util.dipToPixel2(getContext(), 20);
        lp.rightMargin = lp.leftMargin;

        lp = (ViewGroup.MarginLayoutParams) ((RelativeLayout) findViewById(R.id.rl_pcode)).getLayoutParams();
        lp.leftMargin = (DeviceInfor.DisplayWidth() > 480) ? Util.dipToPixel2(getContext(), 50) : Util.dipToPixel2(getContext(), 20);
        lp.rightMargin = lp.leftMargin;

        pwdInput = (EditText) findViewById(R.id.account_block_phonenum_login_password);

        voiceView = (TextView) findViewById(R.id.account_block_phonenum_login_voice);
        // The voice hint is parsed as HTML; the view stays GONE until setVoiceVisibility or
        // resetPcodeButton shows it.
        voiceView.setText(Html.fromHtml(APP.getString(R.string.login_sms_error)));
        lp = (ViewGroup.MarginLayoutParams) voiceView.getLayoutParams();
        lp.rightMargin = (DeviceInfor.DisplayWidth() > 480) ? Util.dipToPixel2(getContext(), 50) : Util.dipToPixel2(getContext(), 20);

        submitButton = (Button) findViewById(R.id.account_block_phonenum_login_submit);
        lp = (ViewGroup.MarginLayoutParams) submitButton.getLayoutParams();
        lp.leftMargin = (DeviceInfor.DisplayWidth() > 480) ? Util.dipToPixel2(getContext(), 35) : Util.dipToPixel2(getContext(), 5);
        lp.rightMargin = lp.leftMargin;

        getPcodeView = (TextView) findViewById(R.id.account_block_phonenum_login_getPcd);
        countdownView = (TextView) findViewById(R.id.countdown);
        getPcodeView.setOnClickListener(getPcodeClickListener);
        voiceView.setOnClickListener(voiceClickListener);
        submitButton.setOnClickListener(submitClickListener);
        phoneInput.addTextWatcher(phoneWatcher);
        pwdInput.addTextChangedListener(pwdWatcher);
        getPcodeView.setText(getResources().getString(R.string.login_pcode_getcode));
        voiceView.setVisibility(GONE);
    }

    /**
     * Disables the phone input and also deselects and disables its parent, dropping any selected
     * styling the parent had.
     */
    public void disablePhoneInput() {
        phoneInput.setEnabled(false);
        ViewGroup selectedPhoneParent = (ViewGroup) phoneInput.getParent();
        selectedPhoneParent.setSelected(false);
        selectedPhoneParent.setEnabled(false);
    }

    /**
     * When editable, focus is cleared and the text gets the primary color; otherwise focus is
     * requested and the text gets the disabled color. In both cases focusability, enabled state
     * and clear-icon visibility then follow the flag.
     */
    public void setPhoneEditable(boolean editable) {
        EditText phoneEdit = phoneInput.getEditText();
        if (editable) {
            phoneEdit.clearFocus();
            phoneEdit.setTextColor(getResources().getColor(R.color.color_common_text_primary));
        } else {
            phoneEdit.requestFocus();
            phoneEdit.setTextColor(getResources().getColor(R.color.color_common_text_disable));
        }
        phoneEdit.setFocusable(editable);
        phoneEdit.setEnabled(editable);
        phoneEdit.setFocusableInTouchMode(editable);
        phoneInput.setClearVisible(editable);
    }

    /**
     * Ends a sending phase by clearing pcodeSending and showing the get-code view with its "again"
     * text, enabled only for a valid phone. It also clears the countdown text and applies the
     * given voice visibility.
     */
    public void resetPcodeButton(int voiceVisibility) {
        pcodeSending = false;
        voiceView.setVisibility(voiceVisibility);
        phoneInput.setClearVisible(true);
        getPcodeView.setVisibility(VISIBLE);
        getPcodeView.setEnabled(isPhoneValid());
        getPcodeView.setText(getResources().getString(R.string.login_pcode_getcode_again));
        countdownView.setText("");
    }

    /**
     * Only VISIBLE clears pcodeSending, recomputes the enabled state and clears the countdown;
     * other values hide the view and the clear icon and leave pcodeSending as it was.
     */
    public void setPcodeButtonVisibility(int visibility) {
        if (visibility == VISIBLE) {
            pcodeSending = false;
            getPcodeView.setEnabled(isPhoneValid());
            countdownView.setText("");
        }
        getPcodeView.setVisibility(visibility);
        phoneInput.setClearVisible(visibility == VISIBLE);
    }

    public void setPcodeButtonText(String text) {
        getPcodeView.setText(text);
    }

    public void setSubmitButtonText(String text) {
        submitButton.setText(text);
    }

    public void requestPhoneFocus() {
        phoneInput.requestFocus();
    }

    public void setVoiceVisibility(int visibility) {
        voiceView.setVisibility(visibility);
    }
}
