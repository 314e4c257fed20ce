package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;

/**
 * Hosts LoadPluginFragment, which installs a plugin and opens its page; the intent's extras are
 * the fragment's arguments.
 */
public class LoadPluginActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentLayout root = new ContentLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        LoadPluginFragment fragment = new LoadPluginFragment();
        fragment.setArguments(getIntent().getExtras());
        getCoverFragmentManager().startFragment(fragment, root);
    }
}
