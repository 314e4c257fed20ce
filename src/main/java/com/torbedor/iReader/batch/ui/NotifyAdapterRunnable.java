/*
 * Runnable that DetailManageListener posts after select-all; it asks the detail fragment's adapter
 * to rebind every row.
 */
package com.torbedor.iReader.batch.ui;

class NotifyAdapterRunnable implements Runnable
{
    final DetailManageListener listener;

    NotifyAdapterRunnable(DetailManageListener detailManageListener)
    {
        this.listener = detailManageListener;
    }

    @Override
    public void run()
    {
        listener.main.adapter.notifyDataSetChanged();
    }
}
