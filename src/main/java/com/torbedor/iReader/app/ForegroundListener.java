/*
 * Receives app foreground and background changes from AppLifecycleMonitor. The foreground flag is
 * always updated, but the pause and resume work only runs once APP is initialised.
 */
package com.torbedor.iReader.app;

import android.content.Intent;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.msg.channel.DBAdapterCore;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.nocket.service.NocketService;
import com.torbedor.read.school.R;

import monitor.ProcessMonitor;

// 应用生命周期监听
class ForegroundListener implements AppLifecycleListener {
    final AppLifecycleMonitor monitor;

    ForegroundListener(AppLifecycleMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAppForeground() {
        // 激活
        APP.sIsFontground = true;
        if (APP.isInited()) {
            // Cancels a pending LowMemoryGcTask, so returning within five seconds of going to
            // background stops it from running.
            IreaderApplication.getInstance().getHandler().removeCallbacks(monitor.delayedTask);
            DBAdapterCore.getInstance().resume();
            if (ProcessMonitor.isRunning())
                ProcessMonitor.getInstance().resume();
            APP.resumeWebViewTimers();

            // NocketService is started by default unless nocket_switch is stored as false, with
            // do_command 1 and the current user name as extras.
            if (SPHelperTemp.getInstance().getBoolean("nocket_switch", true)) {
                Intent intent = new Intent(APP.getAppContext(), NocketService.class);
                intent.putExtra("do_command", 1);
                intent.putExtra("username", Account.getInstance().getUserName());
                intent.putExtra("nocket_switch", true);
                // Any Throwable from startService is logged, so a failed start does not stop the
                // rest of foreground handling.
                try {
                    APP.getAppContext().startService(intent);
                } catch (Throwable e) {
                    LOG.e(e);
                }
            }
            Util.checkSafeEnviroment();
        }
    }

    @Override
    public void onAppBackground() {
        APP.sIsFontground = false;
        if (APP.isInited()) {
            DBAdapterCore.getInstance().pause();
            if (ProcessMonitor.isRunning())
                ProcessMonitor.getInstance().pause();
            APP.pauseWebViewTimers();
            // The GC task runs after 5 * 1000 ms in background unless onAppForeground removes it
            // first.
            IreaderApplication.getInstance().getHandler().postDelayed(monitor.delayedTask, 1000 * 5);
            APP.showToast(APP.getString(R.string.app_name) + "已经被切到后台运行");
        }

    }
}
