/*
 * Posts a bind request, keyed either by a bind token or by name and student number, and turns its
 * reply into login callbacks. bindToken and the deprecated bindStudent post to the same endpoint
 * with the account token and the common parameters, then show a progress dialog. The reply goes to
 * BindTokenCallback or BindStudentCallback. Those callbacks call back into saveToken and then
 * onBindSucceeded, or into onBindFailed. Both outcomes hide the dialog before notifying the
 * listener.
 */
package app.account;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;

public class StudentBindModel {

    com.torbedor.iReader.account.Login.model.LoginModel.LoginResultCallback listener;

    public StudentBindModel(com.torbedor.iReader.account.Login.model.LoginModel.LoginResultCallback listener) {
        this.listener = listener;
    }

    public void bindToken(String bindToken) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        String token = Account.getInstance().getUserKen();
        params.put("token", token);
        AccountInitializer.addCommonParams(params);
        // bindToken is put after the common parameters, so this is the value sent under that key.
        params.put("bindToken",bindToken );//绑定token
        String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_BIND_STU_CODE);
        HttpPostTask httpPostTask = new HttpPostTask(new BindTokenCallback(this));
        httpPostTask.post(url, params);
        APP.showProgressDialog("登录中");
    }

    @Deprecated
    public void bindStudent(String name, String num) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("name", name);// 姓名
        params.put("studentNum", num);//学号
        params.put("token", Account.getInstance().getUserKen());//token
        AccountInitializer.addCommonParams(params);
        String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_BIND_STU_CODE);
        HttpPostTask httpPostTask = new HttpPostTask(new BindStudentCallback(this));
        httpPostTask.post(url, params);
        APP.showProgressDialog("登录中");
    }

    final void saveToken(String body) {
        Account.getInstance().applyUserJson(body);
    }

    /**
     * With a null listener the dialog is still hidden, and the failure is dropped.
     */
    final void onBindFailed(int code, String msg, String result) {
        APP.hideProgressDialog();
        if (listener != null) {
            listener.onLoginError(code, msg, result);
        }
    }

    /**
     * Success reaches the login callback as onRegisterSuccess(true); it also does nothing beyond
     * hiding the dialog when listener is null.
     */
    final void onBindSucceeded() {
        APP.hideProgressDialog();
        if (listener != null) {
            listener.onRegisterSuccess(true);
        }
    }

}
