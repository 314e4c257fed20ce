package com.torbedor.iReader.local.filelocal;

import com.android.internal.util.Predicate;

class NotifyAdapterTask implements Runnable {
    final BookChangeCallback outer;

    NotifyAdapterTask(BookChangeCallback callback) {
        outer = callback;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Skips quietly when the local book adapter is null.
     */
    public void run() {
        if (outer.fragment.localFileAdapter != null) {
            outer.fragment.localFileAdapter.notifyDataSetChanged();
        }
    }
}
