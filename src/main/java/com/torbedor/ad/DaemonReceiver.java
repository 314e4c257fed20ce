/*
 * Receives ad schedule broadcasts and drives AdManager. An update request starts a schedule fetch,
 * and the updated notice, which AdService sends after saving, loads the saved file and queues
 * resource downloads. Both paths first initialise the account when no user name is set, since the
 * schedule is fetched and stored per user. Failures are printed and swallowed, so a broadcast
 * never throws out of onReceive.
 */
package com.torbedor.ad;

import app.config.LocalSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.tools.LOG;

public class DaemonReceiver extends BroadcastReceiver
{

    public DaemonReceiver()
    {
        try
        {
            // Runs on every instantiation. App data is initialised only when none is stored and
            // the current version's guide is done.
            String[] values = LocalSettings.getStringArray(LocalSettings.KEY_APP_DATA);
            if ((values == null || values.length == 0) && GuideHelper.isCurrentVersionGuideDone())
                APP.initAPPData();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        } else
        {
            String action = intent.getAction();
            LOG.D("DaemonReceiver", (new StringBuilder()).append("DaemonReceiver receiver action: ").append(action).toString());
            // Broadcasts without an action, or with any other action, do nothing.
            if (TextUtils.isEmpty(action))
                return;
            if ("com.torbedor.read.schoolcom.torbedor.ad.schedule.update".equals(action))
            {
                LOG.E("LOG", "Receiver update adSchedule broadcast");
                try
                {
                    // The user name is read again after initAccount, so the request uses whatever
                    // account that call set up.
                    if (TextUtils.isEmpty(Account.getInstance().getUserName()))
                    {
                        Device.reloadChannel();
                        Account.getInstance().initAccount(context, null);
                    }
                    AdManager.getInstance().requestSchedule(context, Account.getInstance().getUserName());
                    return;
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
                return;
            }
            if ("com.torbedor.read.schoolcom.torbedor.ad.schedule.updated".equals(action))
            {
                LOG.E("LOG", "AdSchedule is updated");
                try
                {
                    if (TextUtils.isEmpty(Account.getInstance().getUserName()))
                    {
                        Device.reloadChannel();
                        Account.getInstance().initAccount(context, null);
                    }
                    // The load result is ignored, since downloadResources does nothing if no
                    // schedule was parsed.
                    AdManager.getInstance().loadSchedule(context, Account.getInstance().getUserName());
                    AdManager.getInstance().downloadResources(context);
                    return;
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
                return;
            }
        }
    }
}
