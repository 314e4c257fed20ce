package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import request.RequestCallback;
import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Forgotten password, as the student-code, verify-code and new-password pages call it: the
 * account is found by student number, the code sent to its phone is checked, the new password is
 * set; a wrong code and a too short password are refused with their messages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordTest {

    /** what the server answered: [body] on success, [code, message] on failure */
    static final class Answer implements RequestCallback<String> {
        volatile String body;
        volatile Integer code;
        volatile String message;

        @Override
        public void onSuccess(String result, boolean isHit) {
            body = result == null ? "" : result;
        }

        @Override
        public void onFailure(int c, String m) {
            message = m;
            code = c;
        }

        boolean done() {
            return body != null || code != null;
        }
    }

    static Answer await(Answer a) throws Exception {
        assertTrue(waitFor(a::done));
        return a;
    }

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void newPasswordIsSetAfterTheCodeSentToThePhone() throws Exception {
        StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("S9001", "oldpass1", "13800000091");

        Answer found = new Answer();
        AccountK12Api.queryStudentAccount("S9001", found);
        await(found);
        assertNotNull("failure: " + found.message, found.body);
        JSONObject o = new JSONObject(found.body);
        String busiToken = o.optString("busiToken");
        assertEquals("13800000091", o.optString("phone"));
        String code = AccountHandlers.lastCode("13800000091");
        assertNotNull(code);

        Answer wrong = new Answer();
        AccountK12Api.verifySmsCode(busiToken, "000000".equals(code) ? "111111" : "000000", wrong);
        await(wrong);
        assertEquals("验证码错误", wrong.message);

        Answer verified = new Answer();
        AccountK12Api.verifySmsCode(busiToken, code, verified);
        await(verified);
        assertNotNull("failure: " + verified.message, verified.body);

        Answer tooShort = new Answer();
        AccountK12Api.changePassword("123", busiToken, tooShort);
        await(tooShort);
        assertEquals("密码需为6-18位", tooShort.message);

        Answer changed = new Answer();
        AccountK12Api.changePassword("newpass9", busiToken, changed);
        await(changed);
        assertNotNull("failure: " + changed.message, changed.body);
        assertEquals("newpass9", u.password);
    }
}
