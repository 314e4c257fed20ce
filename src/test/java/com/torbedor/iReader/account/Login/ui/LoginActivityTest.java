package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginTarget;
import com.torbedor.iReader.login.fragment.BindStudentCodeFragment;
import com.torbedor.iReader.login.fragment.InputPasswordFragment;
import com.torbedor.iReader.login.fragment.InputStudentCodeFragment;
import com.torbedor.iReader.login.fragment.InputVerifyCodeFragment;
import com.torbedor.iReader.ui.fragment.LoginForgetpwdFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Logging in on the login screen against the user center stand-in: student number and password,
 * phone and SMS code, and the refusals.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().logout();
        // Robolectric reports no running task; a device reports the login screen on top, which
        // makes it APP's current activity (whose handler shows the toasts).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("LauncherFor", LoginTarget.LOGIN);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    /** the screen goes away, so its receivers and late callbacks cannot reach the next test's screen */
    @After
    public void tearDown() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** the login screen ignores a second click within its quick-click interval */
    static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static View labelled(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = labelled(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private LoginViewPassword passwordPage() {
        LoginViewPassword page = find(activity.getWindow().getDecorView(), LoginViewPassword.class);
        assertNotNull("no password page; logged in: " + Account.getInstance().isLogin() + ", finishing: "
                + activity.isFinishing(), page);
        return page;
    }

    @Test
    public void studentNumberAndPasswordLogIn() throws Exception {
        AccountHandlers.User user = AccountHandlers.addStudent("S1001", "secret1", "13800000001");
        LoginViewPassword page = passwordPage();
        page.accountEdit.setText("s1001");
        page.passwordEdit.setText("secret1");
        click(page.submitButton);
        assertTrue(waitFor(() -> Account.getInstance().isLogin()));
        assertEquals(user.name, Account.getInstance().getUserName());
        assertEquals("13800000001", Account.getInstance().getUserPhone());
        assertTrue(waitFor(() -> activity.isFinishing()));
    }

    private BaseFragment top() {
        return activity.getCoverFragmentManager().getTopFragment();
    }

    /** the page's own view draws an opaque background over the page below */
    public static boolean opaque(BaseFragment page) {
        Drawable bg = ((ViewGroup) page.getView()).getChildAt(0).getBackground();
        return bg != null && bg.getOpacity() == PixelFormat.OPAQUE;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
        AccountHandlers.User u = AccountHandlers.addStudent("S1004", "secret4", "13800000014");
        click(passwordPage().forgetView);
        assertTrue(waitFor(() -> top() instanceof InputStudentCodeFragment));
        assertTrue(opaque(top()));
        ((DeleteEditText) top().getView().findViewById(R.id.student_code_write)).setText("S1004");
        click(labelled(top().getView(), "下一步"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null));
        click(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> top() instanceof InputVerifyCodeFragment));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(opaque(top()));

        // the code as the phone received it is typed whole
        ((DeleteEditText) top().getView().findViewById(R.id.verify_code_write)).setText(AccountHandlers.lastCode("13800000014"));
        click(labelled(top().getView(), "下一步"));
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> top() instanceof InputPasswordFragment));
        assertTrue(opaque(top()));
        View page = top().getView();
        ((DeleteEditText) page.findViewById(R.id.bind_password_write)).setText("newpass4");
        ((DeleteEditText) page.findViewById(R.id.bind_password_rewrite)).setText("newpass4");
        // typing takes a while: the code page closes under this one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(labelled(page, "确定"));
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass4", u.password);
        // the earlier steps closed too: the login page is on top again
        assertEquals(1, activity.getCoverFragmentManager().getFragmentCount());
    }

    @Test
    public void theForgottenPasswordPageSlidesIn() {
        activity.getCoverFragmentManager().startFragment(new LoginForgetpwdFragment());
        assertTrue(top() instanceof LoginForgetpwdFragment);
        assertNotNull(top().getView().getAnimation());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() throws Exception {
        AccountHandlers.addStudent("S1002", "secret2", "13800000002");
        LoginViewPassword page = passwordPage();
        page.accountEdit.setText("S1002");
        page.passwordEdit.setText("nope");
        click(page.submitButton);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(Account.getInstance().isLogin());
    }

    @Test
    public void emptyFieldsCannotBeSubmitted() {
        LoginViewPassword page = passwordPage();
        assertFalse(page.submitButton.isEnabled());
        page.accountEdit.setText("S1003");
        assertFalse(page.submitButton.isEnabled());
        page.passwordEdit.setText("x");
        assertTrue(page.submitButton.isEnabled());
    }

    @Test
    public void theChangePasswordScreenSwitchesBetweenCodeAndOldPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("LauncherFor", LoginTarget.CHANGE_PWD);
        intent.putExtra("LoginPhoneNum", "13900000008");
        ActivityController<LoginActivity> change = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
        View root = change.get().getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);

        click(root.findViewById(R.id.account_main_switchlogintype));
        idle();
        assertEquals(1, pager.getCurrentItem());
        click(root.findViewById(R.id.account_main_switchlogintype));
        idle();
        assertEquals(0, pager.getCurrentItem());
        change.pause().stop().destroy();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        String phone = "13900000009";
        AccountHandlers.addStudent("S1009", "secret9", phone);
        LoginViewPcode page = find(activity.getWindow().getDecorView(), LoginViewPcode.class);
        assertNotNull(page);
        page.phoneInput.setText(phone);
        click(page.getPcodeView);
        assertTrue(waitFor(() -> AccountHandlers.lastCode(phone) != null));
        page.pwdInput.setText("000000".equals(AccountHandlers.lastCode(phone)) ? "111111" : "000000");
        click(page.submitButton);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(Account.getInstance().isLogin());

        page.getPcodeView.setEnabled(true);
        page.pcodeSending = false;
        AccountHandlers.clearCode(phone);
        click(page.getPcodeView);
        assertTrue(waitFor(() -> AccountHandlers.lastCode(phone) != null));
        page.pwdInput.setText(AccountHandlers.lastCode(phone));
        click(page.submitButton);
        assertTrue(waitFor(() -> Account.getInstance().isLogin()));
        assertEquals(phone, Account.getInstance().getUserPhone());
    }

    @Test
    public void phoneWithoutStudentNumberIsBoundToOneThenLoggedIn() throws Exception {
        AccountHandlers.User student = AccountHandlers.addStudent("S1010", "123456", "");
        String phone = "13900000010";
        View bind = toBindScreen(phone);
        assertFalse(Account.getInstance().isLogin());
        assertTrue(opaque(top()));

        bind(bind, "S1010", "123456");
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> phone.equals(student.phone)));
        assertTrue(waitFor(() -> phone.equals(Account.getInstance().getUserPhone())));
        assertEquals(student.name, Account.getInstance().getUserName());
        assertTrue(waitFor(() -> activity.isFinishing()));
    }

    @Test
    public void aBindThatFailsOnTheNetworkLeavesTheBindScreenOpen() throws Exception {
        AccountHandlers.addStudent("S1011", "123456", "");
        String phone = "13900000011";
        View bind = toBindScreen(phone);

        String path = "/k12user/out/b/login/loginByNum";
        StubServer.get().on(path, req -> {
            StubServer.Response r = StubServer.json(500, "down", null);
            r.status = 500;
            return r;
        });
        try {
            bind(bind, "S1011", "123456");
            assertTrue(waitFor(() -> StubServer.get().log.contains(path)));
            for (int i = 0; i < 50; i++) {
                idle();
                Thread.sleep(20);
            }
        } finally {
            new AccountHandlers().register(StubServer.get());
        }
        assertTrue(top() instanceof BindStudentCodeFragment);
        assertFalse(Account.getInstance().isLogin());
    }

    @Test
    public void bindingSendsTheStudentNumberInCapitalsAndThePasswordAsTyped() throws Exception {
        AccountHandlers.User student = AccountHandlers.addStudent("S1012", "abc123", "");
        String phone = "13900000012";
        bind(toBindScreen(phone), "s1012", "abc123");
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> phone.equals(student.phone)));
    }

    /** logs in with a phone that has no student number, which leads to the bind screen */
    private View toBindScreen(String phone) throws Exception {
        LoginViewPcode page = find(activity.getWindow().getDecorView(), LoginViewPcode.class);
        page.phoneInput.setText(phone);
        click(page.getPcodeView);
        assertTrue(waitFor(() -> AccountHandlers.lastCode(phone) != null));
        page.pwdInput.setText(AccountHandlers.lastCode(phone));
        click(page.submitButton);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), waitFor(() -> top() instanceof BindStudentCodeFragment));
        return top().getView();
    }

    private void bind(View bind, String studentNumber, String password) throws InterruptedException {
        ((DeleteEditText) bind.findViewById(R.id.bind_name_edit)).setText(studentNumber);
        ((DeleteEditText) bind.findViewById(R.id.bind_code_edit)).setText(password);
        click(labelled(bind, "绑定"));
    }
}
