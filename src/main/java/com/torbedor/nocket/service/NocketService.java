package com.torbedor.nocket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import com.torbedor.nocket.core.ConnectionManager;
import com.torbedor.nocket.core.HeartbeatManager;
import com.torbedor.nocket.core.NocketConfig;
import com.torbedor.nocket.core.ServiceController;
import com.torbedor.nocket.keepalive.KeepAliveManager;
import com.torbedor.nocket.keepalive.KeepAliveService;
import com.torbedor.nocket.receive.NocketReceiver;

import util.Logger;

public class NocketService extends Service {

    NocketReceiver receiver;
    Handler handler;

    public static final String EXTRA_COMMAND = "do_command";
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_SWITCH =  "nocket_switch";
    public static final int COMMAND_SWITCH = 0X0001;
    public static final int COMMAND_START = 0X0002;
    public static final int COMMAND_STOP = 0X0003;
    public static final int COMMAND_CHANGE_USER = 0X0004;

    public NocketService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(handler == null) {
            handler = new Handler();
        }

        if(receiver == null) {
            receiver = new NocketReceiver();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.info("NocketService doCommand startId:" + startId + " intent:"
                        + intent + " requestCode:" + (intent != null ? intent.getIntExtra(EXTRA_COMMAND, -1) : -1)
                        + " myPid:" + Process.myPid()
                        + " getName:" + Thread.currentThread().getName()
                        + " id:" + Thread.currentThread().getId()
        );

        if (intent != null) {
            Logger.info("DO_COMMAND:" + intent.getIntExtra(EXTRA_COMMAND, COMMAND_SWITCH));
            switch (intent.getIntExtra(EXTRA_COMMAND, COMMAND_SWITCH)) {
                case COMMAND_STOP: {
                    shutdown();
                    break;
                }

                case COMMAND_START: {
                    HeartbeatManager.getInstance().setStopped(false);
                    ServiceController.getInstance().register(receiver);
                    break;
                }

                case COMMAND_CHANGE_USER: {
                    NocketConfig.getInstance().userName = intent.getStringExtra(NocketService.EXTRA_USERNAME);
                    if (HeartbeatManager.getInstance().getConnection() != null) {
                        HeartbeatManager.getInstance().getConnection().restart();
                    }
                    break;
                }

                default: {
                    NocketConfig.getInstance().switchEnabled = intent.getBooleanExtra(EXTRA_SWITCH,
                            NocketConfig.getInstance().getDefaultSwitch());
                    ServiceController.getInstance().register(receiver);
                    break;
                }
            }
        } else {
            ServiceController.getInstance().register(receiver);
        }

        return START_STICKY;
    }

    private void shutdown() {
        //关闭在现有的connect
        ConnectionManager.getInstance().release();

        //告诉heartbeat退出
        HeartbeatManager.getInstance().setStopped(true);

        KeepAliveManager.getInstance().cancel();

        try {
            NocketConfig.getInstance().getContext().unregisterReceiver(receiver);
        } catch (Throwable t) {
        }

        //尝试关闭KeepAliveService
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stopService(new Intent(this, KeepAliveService.class));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        stopSelf();

        // 杀端进程
        handler.post(new ProcessKillTask(NocketService.this));
    }
}
