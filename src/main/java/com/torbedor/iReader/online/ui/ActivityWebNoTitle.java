package com.torbedor.iReader.online.ui;

import android.os.Bundle;

import com.torbedor.iReader.ui.fragment.WebFragment;

/**
 * A web screen whose WebFragment shows no toolbar.
 */
public class ActivityWebNoTitle extends ActivityOnline {
    @Override
    protected void beforeOnCreate() {
        getIntent().putExtra(WebFragment.KEY_IS_SHOW_TITLE, false);
        super.beforeOnCreate();
    }
}
