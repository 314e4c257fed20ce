package com.torbedor.iReader.service;

import android.app.IntentService;
import android.content.Intent;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.task.TaskMgr;

/** At start, what was kept for the server is sent: the features used and the behaviour events. */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TaskMgr.getInstance().uploadTasks();
        BEvent.postClientData();
    }
}
