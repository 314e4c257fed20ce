package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.thirdAuthor.AuthCallback;
import com.torbedor.iReader.thirdAuthor.AuthInfo;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat, QQ and Weibo sign-in go to the sign-in stand-in, which refuses: nobody gets logged in
 * and no account request is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @Test
    public void everyPlatformRefusesAndNothingIsLoggedIn() {
        Account.getInstance().logout();
        final List<String> events = new ArrayList<>();
        AuthorManager manager = new AuthorManager(new AccountSession());
        manager.setAuthorType(AuthorManager.TYPE_LOGIN);
        manager.setListener(new AuthorListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResult(boolean success, String msg) {
                events.add("result " + success);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        for (String platform : new String[]{"weixin", "qq", "weibo"}) {
            final int[] state = {-1};
            ThirdAuthHelper.authorize(RuntimeEnvironment.getApplication(), platform, new AuthCallback() {
                @Override
                public void onAuthResult(String authorType, int s, AuthInfo info, String msg) {
                    state[0] = s;
                }
            });
            assertEquals(ThirdAuthHelper.STATE_FAILED, state[0]);
            manager.authorize(RuntimeEnvironment.getApplication(), platform);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new ArrayList<String>(), events);
        assertFalse(Account.getInstance().isLogin());
    }
}
