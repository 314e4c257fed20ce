package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;

/**
 * Hosts one page (the BaseFragment class named by the "fragment" extra, the other extras its
 * arguments); the page brings its own title bar, so the activity has none.
 */
public class ActivityContainer extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentLayout root = new ContentLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        try {
            BaseFragment fragment = (BaseFragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
            fragment.setArguments(getIntent().getExtras());
            getCoverFragmentManager().startFragment(fragment, root);
        } catch (Exception e) {
            finish();
        }
    }
}
