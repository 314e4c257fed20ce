package com.torbedor.iReader.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.widget.ShakeAnimation;

/**
 * The app lock: the 4-digit lock code must be entered to go on. With "setting_in" the user sets a
 * new code instead (entered twice). Back leaves the app rather than the lock.
 */
public class AppLockActivity extends ActivityBase {
    static final String PREF = "app_lock";
    static final String KEY = "code";

    private boolean setting;
    private String firstEntry;
    private TextView tip;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = getIntent().getBooleanExtra("setting_in", false) || code() == null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        tip = new TextView(this);
        tip.setText(setting ? "请设置4位数字密码" : "请输入密码");
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) onCode(s.toString());
            }
        });
        root.addView(tip);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private String code() {
        return prefs().getString(KEY, null);
    }

    void onCode(String entered) {
        input.setText("");
        if (setting) {
            if (firstEntry == null) {
                firstEntry = entered;
                tip.setText("请再次输入密码");
            } else if (firstEntry.equals(entered)) {
                prefs().edit().putString(KEY, entered).apply();
                APP.appIsLock = false;
                finish();
            } else {
                firstEntry = null;
                tip.setText("两次输入不一致，请重新设置");
                input.startAnimation(new ShakeAnimation());
            }
        } else if (entered.equals(code())) {
            APP.appIsLock = false;
            finish();
        } else {
            tip.setText("密码错误，请重新输入");
            ShakeAnimation shake = new ShakeAnimation();
            shake.setDuration(400);
            input.startAnimation(shake);
        }
    }

    @Override
    public void onBackPressed() {
        if (setting) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}
