/*
 * Click handler for the delete button. It takes the adapter's selected items and, when the
 * presenter type is 28, records a statistics event. It then opens a confirmation dialog whose
 * answer goes to DeleteConfirmListener along with that same item list.
 */
package com.torbedor.iReader.batch.ui;

import android.view.View;

import statistics.BatchStatistics;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.List;

class DeleteClickListener implements View.OnClickListener
{
    final DownloadDetailFragment main;

    DeleteClickListener(DownloadDetailFragment downloadDetailFragment)
    {
        this.main = downloadDetailFragment;
    }

    @Override
    public void onClick(View v)
    {
        List items = main.adapter.getSelectedItems();
        // With nothing selected the click does nothing: there is no statistics event and no
        // dialog.
        if (items.isEmpty())
            return;

        // BatchStatistics
        if (28 == main.mPresenter.getType())
            BatchStatistics
                    .onDelete(main.mPresenter.getBookId());

        // 删除确认弹窗
        APP.showDialog(APP.getString(R.string.ask_tital), APP.getString(R.string.download_delete_items), R.array.alert_btn_delete, new DeleteConfirmListener(this, items), null);
    }

}
