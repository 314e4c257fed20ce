package com.torbedor.iReader.setting.ui;

import static com.torbedor.iReader.account.Login.ui.LoginActivityTest.labelled;
import static com.torbedor.iReader.account.Login.ui.LoginActivityTest.opaque;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.loggedIn;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.onTop;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.tap;
import static com.torbedor.iReader.setting.ui.FragmentSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.login.fragment.BindPhoneFragment;
import com.torbedor.iReader.login.fragment.ChangePhoneFragment;
import com.torbedor.iReader.login.fragment.InputNewPasswordFragment;
import com.torbedor.iReader.login.fragment.InputOriginPasswordFragment;
import com.torbedor.iReader.login.fragment.InputOriginPhoneFragment;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountHandlers;

/**
 * Account and security, opened from the settings screen: bind a phone, change the bound phone
 * (old phone's code, then the new one's) and change the password, against the user center
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeFragmentTest {

    private ActivityController<ActivityMySetting> controller;

    private AccountSafeFragment openAccountSafe() throws Exception {
        onTop(ActivityMySetting.class);
        controller = Robolectric.buildActivity(ActivityMySetting.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSetting settings = (FragmentSetting) controller.get().getFragmentManager().findFragmentById(R.id.activity_setting);
        tap(settings, R.string.setting_key_account_safe);
        assertTrue(waitFor(() -> top() instanceof AccountSafeFragment));
        return (AccountSafeFragment) top();
    }

    private BaseFragment top() {
        return controller.get().getCoverFragmentManager().getTopFragment();
    }

    private static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** on a phone page: ask for the code, type what the phone received, submit */
    private static void enterCode(View page, String phone, String typedPhone) throws Exception {
        if (typedPhone != null) {
            ((LoginViewPcode) page.findViewById(R.id.bind_phone_edit_phone)).setPhoneValue(typedPhone);
        }
        AccountHandlers.clearCode(phone);
        click(page.findViewById(R.id.account_block_phonenum_login_getPcd));
        assertTrue(waitFor(() -> AccountHandlers.lastCode(phone) != null));
        ((EditText) page.findViewById(R.id.account_block_phonenum_login_password)).setText(AccountHandlers.lastCode(phone));
        click(page.findViewById(R.id.account_block_phonenum_login_submit));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Account.getInstance().logout();
    }

    @Test
    public void bindPhone() throws Exception {
        AccountHandlers.User u = loggedIn("S5201", "");
        AccountSafeFragment safe = openAccountSafe();
        click(safe.getView().findViewById(R.id.tv_phone_bind));
        assertTrue(waitFor(() -> top() instanceof BindPhoneFragment));
        assertTrue(opaque(top()));
        enterCode(top().getView(), "13800005201", "13800005201");
        assertTrue(waitFor(() -> "13800005201".equals(Account.getInstance().getUserPhone())));
        assertEquals("13800005201", u.phone);
        assertTrue(waitFor(() -> top() == safe));
        assertTrue(waitFor(() -> Util.getEncryPhone("13800005201").equals(
                ((TextView) safe.getView().findViewById(R.id.tv_phone_desc)).getText().toString())));
    }

    @Test
    public void changePhone() throws Exception {
        AccountHandlers.User u = loggedIn("S5202", "13800005202");
        AccountSafeFragment safe = openAccountSafe();
        click(safe.getView().findViewById(R.id.tv_phone_bind));
        assertTrue(waitFor(() -> top() instanceof InputOriginPhoneFragment));
        enterCode(top().getView(), "13800005202", null);
        assertTrue(waitFor(() -> top() instanceof ChangePhoneFragment));
        enterCode(top().getView(), "13900005202", "13900005202");
        assertTrue(waitFor(() -> "13900005202".equals(u.phone)));
        assertTrue(waitFor(() -> top() == safe));
        assertTrue(waitFor(() -> "13900005202".equals(Account.getInstance().getUserPhone())));
    }

    @Test
    public void changePassword() throws Exception {
        AccountHandlers.User u = loggedIn("S5203", "13800005203");
        AccountSafeFragment safe = openAccountSafe();
        click(labelled(safe.getView(), "修改密码"));
        assertTrue(waitFor(() -> top() instanceof InputOriginPasswordFragment));
        assertTrue(opaque(top()));
        View page = top().getView();
        ((DeleteEditText) page.findViewById(R.id.origin_password_edit)).setText("wrong1");
        click(labelled(page, "下一步"));
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        ((DeleteEditText) page.findViewById(R.id.origin_password_edit)).setText(u.password);
        click(page.findViewById(R.id.origin_password_button));
        assertTrue(waitFor(() -> top() instanceof InputNewPasswordFragment));
        assertTrue(opaque(top()));
        View next = top().getView();
        ((DeleteEditText) next.findViewById(R.id.bind_password_write)).setText("newpass1");
        click(labelled(next, "确定"));
        assertTrue(waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass1", u.password);
        assertTrue(waitFor(() -> top() == safe));
    }
}
