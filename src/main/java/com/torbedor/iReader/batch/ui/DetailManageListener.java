/*
 * Handles the manage bar of the download detail screen. Edit animates the item check boxes in and,
 * for type 28, logs a statistics event; cancel animates them out. Delete, download and back clicks
 * do nothing here. Select-all updates the adapter's selection and the check boxes on screen
 * straight away, then refreshes the whole adapter 200 ms later through NotifyAdapterRunnable.
 */
package com.torbedor.iReader.batch.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import statistics.BatchStatistics;

import com.torbedor.iReader.batch.ui.view.ManageView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.read.school.R;

class DetailManageListener implements ManageView.OnManageListener
{
    final DownloadDetailFragment main;

    DetailManageListener(DownloadDetailFragment downloadDetailFragment)
    {
        this.main = downloadDetailFragment;
    }

    @Override
    public void onEditClick()
    {
        main.showItemsAnimateIn();
        if (28 == main.mPresenter.getType())
            BatchStatistics.onEdit(main.mPresenter.getBookId());
    }

    @Override
    public void onCancelClick()
    {
        main.hideItemsAnimateOut();
    }

    @Override
    public void onDeleteClick()
    {
    }

    @Override
    public void onDownloadClick()
    {

    }

    @Override
    public void onBackClick()
    {

    }

    @Override
    public void onSelectAll(boolean isDelete)
    {
        main.adapter.selectAll(isDelete);

        // Only rows that are laid out now are changed directly; rows off screen are left to the
        // delayed notifyDataSetChanged.
        LinearLayoutManager layoutManager = (LinearLayoutManager) main.recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        // On an empty list both positions are -1 (NO_POSITION), so the loop runs once for i = -1,
        // findViewByPosition returns null and nothing is changed.
        for (int i = firstPos; i <= lastPos; i++)
        {
            View convertView = layoutManager.findViewByPosition(i);
            ThreeStateCheckBox checkBox;
            // findViewByPosition can return null for a position inside the visible range, so such
            // rows are skipped.
            if (convertView != null)
            {
                checkBox = (ThreeStateCheckBox) convertView.findViewById(R.id.cb_download);
                // State 1 marks a row as selected for select-all, and 0 clears it.
                checkBox.setState(isDelete ? 1 : 0);
            }
        }

        // 延时刷新adapter
        main.getHandler().postDelayed(new NotifyAdapterRunnable(this), 200);
    }

}
