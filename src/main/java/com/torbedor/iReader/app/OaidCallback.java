/*
 * Receives the device OAID: a non-empty value is stored in DeviceInfor, saved in preferences and
 * passed to the statistics service with the stored context. An empty value is ignored.
 */
package com.torbedor.iReader.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.torbedor.iReader.DB.SPHelperTemp;

final class OaidCallback implements OaidHelper.OaidListener {
    final Context context;

    OaidCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onOaidObtained(@NonNull String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            DeviceInfor.oaid = oaid;
            SPHelperTemp.getInstance().setString("sp_key_miithelper_oaid", oaid);
            StatService.setOaid(context, oaid);
        }
    }
}
