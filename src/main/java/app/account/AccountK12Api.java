/*
 * Sends student account requests as form POSTs: getting and checking an SMS code, changing or
 * checking a password, and checking an old or new phone number. Each public method builds its
 * endpoint URL with PluginRely.appendURLParam and fills a HashMap with its own fields. It then
 * adds the shared fields through AccountInitializer.addCommonParams and hands off to postRequest.
 * The reply reaches the caller's RequestCallback through K12RequestCallback, which unwraps the
 * JSON envelope. All methods are static and keep no state between calls, so they can be called in
 * any order.
 */
package app.account;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

import request.RequestCallback;

/**
 * 教务接口
 */

public class AccountK12Api {

    /**
     * The constructor does nothing; every method is static, so none of them needs an instance.
     */
    public AccountK12Api() {
    }

    /**
     * 获取手机验证码
     *
     * @param studentNum 学号
     * @param callback   回调
     */
    public static void requestPhoneCode(String studentNum, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_GET_PHONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("studentNum", studentNum);
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }

    /**
     * 校验手机验证码
     *
     * @param pcode    手机验证码
     * @param callback 回调
     */
    public static void verifyPhoneCode(String busiToken, String pcode, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_VERIFY_CODE);
        HashMap<String, String> params = new HashMap<>();
        // busiToken comes only from the caller; nothing in this class creates or stores it.
        params.put("busiToken", busiToken);
        // The request key is "pCode" with a capital C, while the Java parameter is pcode; only the
        // key reaches the server.
        params.put("pCode", pcode);//手机验证码
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }

    /**
     * 修改密码
     *
     * @param password   密码
     * @param busiToken  token
     * @param callback   回调
     */
    public static void updatePassword(String password, String busiToken, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_PASSWORD_UPDATE);
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("busiToken", busiToken);
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }

    /**
     * 校验密码
     *
     * @param password 密码
     * @param callback 回调
     */
    public static void checkPassword(String password, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_PASSWORD_LAST_CHECK);
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        // Unlike the code and password-reset calls, the three check calls also send the account
        // token. It is read from Account.getInstance() when the call is made, so the value sent is
        // whatever that singleton holds at that moment.
        params.put("token", Account.getInstance().getUserKen());
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }


    /**
     * 校验原手机号
     *
     * @param phone     原手机号
     * @param code      验证码
     * @param callback  回调
     */
    public static void checkOldPhone(String phone, String code, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_PHONE_LAST_CHECK);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The old and new phone checks send the same keys and differ only in their endpoint URL.
        params.put("pCode", code);
        params.put("token", Account.getInstance().getUserKen());
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }

    /**
     * 校验新手机号
     *
     * @param phone     新手机号
     * @param code      验证码
     * @param callback  回调
     */
    public static void checkNewPhone(String phone, String code, RequestCallback<String> callback) {
        String url = PluginRely.appendURLParam(URL.URL_ACCOUNT_K12_PHONE_NEW_CHECK);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pCode", code);
        params.put("token", Account.getInstance().getUserKen());
        AccountInitializer.addCommonParams(params);
        postRequest(url, params, callback);
    }

    /**
     * Forwards to requestPhoneCode with the same arguments and callback; verifySmsCode and
     * changePassword below forward the same way.
     */
    public static void queryStudentAccount(String studentNum, RequestCallback<String> callback) {
        requestPhoneCode(studentNum, callback);
    }

    public static void verifySmsCode(String busiToken, String pcode, RequestCallback<String> callback) {
        verifyPhoneCode(busiToken, pcode, callback);
    }

    public static void changePassword(String password, String busiToken, RequestCallback<String> callback) {
        updatePassword(password, busiToken, callback);
    }

    /**
     * Each call gets its own HttpTask, so concurrent requests never share a listener. The listener
     * wraps the caller's callback, so the caller receives only the unwrapped body, or a code and a
     * message.
     */
    private static void postRequest(String url, Map params, RequestCallback<String> callback) {
        HttpTask task = new HttpTask();
        task.setListener(new K12RequestCallback(callback));
        task.post(url, params);
    }
}
