/*
 * Runnable posted by BookChangeCallback that tells the fragment's local file adapter its data
 * changed, and skips this while the adapter is null.
 */
package com.torbedor.iReader.local.filelocal;

class NotifyAdapterTask implements Runnable {
    final BookChangeCallback outer;

    NotifyAdapterTask(BookChangeCallback callback) {
        outer = callback;
    }

    public void run() {
        if (outer.fragment.localFileAdapter != null) {
            outer.fragment.localFileAdapter.notifyDataSetChanged();
        }
    }
}
