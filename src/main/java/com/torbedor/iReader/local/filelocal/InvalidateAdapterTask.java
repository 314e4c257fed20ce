package com.torbedor.iReader.local.filelocal;

import com.android.internal.util.Predicate;

class InvalidateAdapterTask implements Runnable {
    final FileIndexRefreshCallback outer;

    InvalidateAdapterTask(FileIndexRefreshCallback callback) {
        outer = callback;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Does nothing when the adapter is null. Otherwise it marks the data invalidated, not merely
     * changed.
     */
    public void run() {
        if (outer.fragment.indexFileAdapter != null) {
            outer.fragment.indexFileAdapter.notifyDataSetInvalidated();
        }
    }
}
