/*
 * A FragmentHostCallback for fragments hosted by the main tab fragment. It reports no host object,
 * inflates views with a clone of the activity's inflater, and sends activity starts straight to
 * the activity.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

class MainHostCallback extends FragmentHostCallback {

    final MainTabFragment mainTabFragment;

    MainHostCallback(MainTabFragment mainTabFragment, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.mainTabFragment = mainTabFragment;
    }

    @Override
    public Object onGetHost() {
        // Fragment.getHost() returns onGetHost(), so fragments using this callback get null from
        // getHost().
        return null;
    }

    /** a copy of the activity's inflater: the tab fragment sets its own factory on it */
    @Override
    public android.view.LayoutInflater onGetLayoutInflater() {
        android.content.Context c = mainTabFragment.getActivity();
        return android.view.LayoutInflater.from(c).cloneInContext(c);
    }

    @Override
    public void onStartActivityFromFragment(android.support.v4.app.Fragment fragment, android.content.Intent intent, int requestCode, android.os.Bundle options) {
        // The fragment argument is not used, so the request code goes to the activity unchanged
        // and the result comes back to the activity's onActivityResult.
        mainTabFragment.getActivity().startActivityForResult(intent, requestCode, options);
    }
}
