package com.torbedor.iReader.thirdplatform.push;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.nocket.service.NocketService;

/**
 * Push client set up at app start: registering starts the long-connection service with the
 * current user and the nocket_switch setting.
 */
public class PushClient {

    private static final PushClient sInstance = new PushClient();

    private Context mContext;

    public static PushClient getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void register(Context context) {
        Intent service = new Intent(context, NocketService.class);
        service.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_SWITCH);
        service.putExtra(NocketService.EXTRA_USERNAME, Account.getInstance().getUserName());
        service.putExtra(NocketService.EXTRA_SWITCH, SPHelperTemp.getInstance().getBoolean("nocket_switch", true));
        context.startService(service);
    }
}
