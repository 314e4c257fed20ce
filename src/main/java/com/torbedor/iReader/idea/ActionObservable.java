package com.torbedor.iReader.idea;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * In-app broadcasts: receivers registered with a filter get the intents whose action it matches,
 * in the order they registered. An ordered broadcast stops at the receiver that aborts it.
 */
public class ActionObservable {
    public abstract static class ActionReceiver {
        boolean mAborted;

        public abstract void onReceive(Context context, Intent intent);

        public void abortBroadcastImp() {
            mAborted = true;
        }
    }

    private final ArrayList<ActionReceiver> mReceivers = new ArrayList<>();
    private final ArrayList<IntentFilter> mFilters = new ArrayList<>();

    synchronized void register(ActionReceiver receiver, IntentFilter filter) {
        unregister(receiver);
        mReceivers.add(receiver);
        mFilters.add(filter);
    }

    synchronized void unregister(ActionReceiver receiver) {
        int i = mReceivers.indexOf(receiver);
        if (i >= 0) {
            mReceivers.remove(i);
            mFilters.remove(i);
        }
    }

    /** True when a receiver aborted the broadcast. */
    boolean send(Context context, Intent intent, boolean ordered) {
        ArrayList<ActionReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < mReceivers.size(); i++) {
                if (mFilters.get(i).hasAction(intent.getAction())) {
                    targets.add(mReceivers.get(i));
                }
            }
        }
        for (ActionReceiver r : targets) {
            r.mAborted = false;
            r.onReceive(context, intent);
            if (ordered && r.mAborted) {
                return true;
            }
        }
        return false;
    }
}
