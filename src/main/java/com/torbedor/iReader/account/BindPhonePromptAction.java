/*
 * Shows the bind-phone prompt dialog, using the server's message or the default account_bindphone
 * text when it is empty. Confirming runs BindPhoneOkAction.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

/**
 * @Description: 未绑定手机号提示
 */
final class BindPhonePromptAction implements Runnable {
    final String bindPhoneTip;

    BindPhonePromptAction(String bindPhoneMessage) {
        this.bindPhoneTip = bindPhoneMessage;
    }

    @Override
    public void run() {
        String message = this.bindPhoneTip;
        if (StringUtil.isEmpty(message)) {
            // 没有提示文案时使用默认文案
            message = APP.getString(R.string.account_bindphone);
        }
        // BindPhoneOkAction is passed this action as its owner, and opening the bind page ignores
        // the message.
        LoginLauncher.showAlertDialog(APP.getString(R.string.ask_tital), message, R.array.alert_btn_account_bindphone, new BindPhoneOkAction(this));
    }
}
