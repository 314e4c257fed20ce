/*
 * Click handler for the download button on the selections screen. It ignores rapid repeat clicks
 * and clicks made while pages are scrolling; otherwise it starts the presenter's download. For
 * type 28 it then logs a buy-and-download event or a plain download event, chosen by comparing the
 * button's current text against the two string resources.
 */
package com.torbedor.iReader.batch.ui;

import android.view.View;

import presenter.SelectionsPresenter;
import statistics.BatchStatistics;

import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class DownloadButtonListener implements View.OnClickListener
{
    final SelectionsFragment main;

    DownloadButtonListener(SelectionsFragment selectionsFragment)
    {
        this.main = selectionsFragment;
    }

    @Override
    public void onClick(View v)
    {
        if(Util.inQuickClick())
            return;
        // pageScrolling is kept up to date by PageChangeListener while the pager is being dragged
        // or is settling.
        if(main.pageScrolling)
            return;

        ((SelectionsPresenter) main.mPresenter).download();

        // BatchStatistics
        if (28 == ((SelectionsPresenter) main.mPresenter).getType()) {
            // The label set by updateSummary decides which event is logged. Any other text, such
            // as the free download label, logs nothing.
            String buttonText = main.downloadButton.getText().toString();
            if (!StringUtil.isEmpty(buttonText)) {
                if (buttonText.equals(main
                        .getString(R.string.warn_download_and_buy))) {
                    BatchStatistics.onBuyAndDownload(((SelectionsPresenter) main.mPresenter).getBookId());
                } else if (buttonText.equals(main.getString(R.string.download))) {
                    BatchStatistics.onDownload(((SelectionsPresenter) main.mPresenter).getBookId());
                }
            }
        }
    }
}
