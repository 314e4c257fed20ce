package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

/**
 * A FragmentHostCallback for the tab fragments built by TabFragmentCreator. It reaches the
 * activity through the creator's main tab fragment to clone its inflater and to start activities,
 * and it reports no host object.
 */
class TabFragmentHost extends FragmentHostCallback {

    final TabFragmentCreator tabCreator;

    TabFragmentHost(TabFragmentCreator tabCreator, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.tabCreator = tabCreator;
    }

    @Override
    public Object onGetHost() {
        // Fragment.getHost() returns this value, so a tab fragment's getHost() gives null.
        return null;
    }

    /** a copy of the activity's inflater: the tab fragment sets its own factory on it */
    @Override
    public android.view.LayoutInflater onGetLayoutInflater() {
        android.content.Context c = tabCreator.mainTabFragment.getActivity();
        return android.view.LayoutInflater.from(c).cloneInContext(c);
    }

    @Override
    public void onStartActivityFromFragment(android.support.v4.app.Fragment fragment, android.content.Intent intent, int requestCode, android.os.Bundle options) {
        // The fragment argument is not used, so the request code reaches the activity unchanged
        // and results arrive at the activity's onActivityResult rather than the tab fragment.
        tabCreator.mainTabFragment.getActivity().startActivityForResult(intent, requestCode, options);
    }
}
