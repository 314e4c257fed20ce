/*
 * Creates the main tab fragment's page fragments outside any FragmentManager. Each tab fragment is
 * built, given a parent, a host and a view, and taken through its creation callbacks by hand. It
 * is then stored in the tabs array, which other code reads through holder.fragment.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentHostCallback;
import android.view.View;

import app.background.MainTabs;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;

class TabFragmentCreator implements Runnable {

    final MainTabFragment mainTabFragment;
    final Bundle savedState;

    TabFragmentCreator(MainTabFragment mainTabFragment, Bundle savedState) {
        this.mainTabFragment = mainTabFragment;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        // Builds every missing tab fragment by hand and drives its lifecycle callbacks directly.
        for (int i = 0; i < mainTabFragment.tabs.length; i++) {
            // A slot is filled only when its holder or fragment is null, so running this again
            // keeps the tabs already built.
            if (mainTabFragment.tabs[i] == null || mainTabFragment.tabs[i].fragment == null) {
                MainTabFragment.TabHolder holder = new MainTabFragment.TabHolder();
                BaseFragment fragmentTab = MainTabs.createFragment(mainTabFragment, i);
                fragmentTab.setCoverFragmentManager(mainTabFragment.getCoverFragmentManager());
                // mParentFragment, mHost and mView are the support Fragment's own fields that a
                // FragmentManager would normally set. They are written here so getParentFragment,
                // the host-backed calls and getView work on a fragment that was never added.
                Util.setField(fragmentTab, "mParentFragment", mainTabFragment);
                FragmentHostCallback callback = new TabFragmentHost(this,
                        mainTabFragment.getContext(), new android.os.Handler(android.os.Looper.getMainLooper()), 0);
                // mHost must be set before getLayoutInflater is called, because the support
                // Fragment asks its host for the inflater.
                Util.setField(fragmentTab, "mHost", callback);
                // Callbacks run in lifecycle order: attach, create, create view, view created,
                // activity created. onCreateView must return a non-null view.
                fragmentTab.onAttach(mainTabFragment.getActivity());
                fragmentTab.onCreate(savedState);
                View view = fragmentTab.onCreateView(fragmentTab.getLayoutInflater(),
                        mainTabFragment.tabContainer, savedState);
                // A view without a parent is wrapped in a ContentLayout before it is stored, and
                // one that already has a parent is kept as is.
                if (view.getParent() == null) {
                    view = ContentLayout.wrap(view);
                }
                Util.setField(fragmentTab, "mView", view);
                fragmentTab.onViewCreated(view, savedState);
                fragmentTab.onActivityCreated(savedState);
                fragmentTab.setParentCallbak(mainTabFragment);
                holder.fragment = fragmentTab;
                mainTabFragment.tabs[i] = holder;
            }
        }
    }
}
