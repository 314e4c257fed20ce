/*
 * Click handler on the load-failure view. It asks the presenter to load the data again;
 * setLoadingState in the fragment decides when that view is shown.
 */
package com.torbedor.iReader.batch.ui;

import android.view.View;

import presenter.SelectionsPresenter;

class RetryClickListener implements View.OnClickListener
{
    final SelectionsFragment main;

    RetryClickListener(SelectionsFragment selectionsFragment)
    {
        this.main = selectionsFragment;
    }

    @Override
    public void onClick(View v)
    {
        ((SelectionsPresenter) main.mPresenter).loadData();
    }
}
