/*
 * Runnable posted by FileIndexRefreshCallback that invalidates the fragment's index adapter, doing
 * nothing while that adapter is null.
 */
package com.torbedor.iReader.local.filelocal;

class InvalidateAdapterTask implements Runnable {
    final FileIndexRefreshCallback outer;

    InvalidateAdapterTask(FileIndexRefreshCallback callback) {
        outer = callback;
    }

    public void run() {
        if (outer.fragment.indexFileAdapter != null) {
            outer.fragment.indexFileAdapter.notifyDataSetInvalidated();
        }
    }
}
