/*
 * Loading screen for a plugin: the factories copy the caller's values into a fresh arguments
 * bundle, and the inflated view shows an animated ball progress bar, a progress text and an error
 * view. setProgressText and showError are the public ways to update it, and the presenter is
 * created in the constructor.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.ui.extension.view.BallProgressBar;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoadPluginPresenter;
import com.torbedor.read.school.R;

public class LoadPluginFragment extends BaseFragment<LoadPluginPresenter> {


    /**
     * Wraps the single url under the key "url" and defers to the bundle factory.
     */
    public static LoadPluginFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return newInstance(bundle);
    }

    public static LoadPluginFragment newInstance(Bundle bundle) {
        LoadPluginFragment pluginFragment = new LoadPluginFragment();
        // putAll copies the caller's mappings into a new bundle, so adding or removing keys in the
        // caller's bundle later does not change these arguments.
        Bundle pluginBundle = new Bundle();
        pluginBundle.putAll(bundle);
        pluginFragment.setArguments(pluginBundle);
        return pluginFragment;
    }

    public LoadPluginFragment() {
        setPresenter(new LoadPluginPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pluginfragment_layout, null);
        loadingBar = (BallProgressBar) view.findViewById(R.id.loading_progressBar);
        // The animation starts as soon as the view is built, before any progress has been
        // reported.
        loadingBar.startBallAnimation();
        progressText = (TextView) view.findViewById(R.id.progress);
        errorView = view.findViewById(R.id.error);
        return view;
    }

    BallProgressBar loadingBar;
    private TextView progressText;
    View errorView;

    public void setProgressText(String text) {
        // Guards against calls made before onCreateView has assigned progressText.
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    public void showError(String text) {
        // Unlike setProgressText this has no null guard, so it must only be called after
        // onCreateView has run.
        loadingBar.setVisibility(View.GONE);
        loadingBar.stopBallAnimation();
        errorView.setVisibility(View.VISIBLE);
        // What a tap on the error view does is left to LoadPluginClickListener, which receives
        // this fragment and the error text.
        errorView.setOnClickListener(new LoadPluginClickListener(this, text));
    }
}
