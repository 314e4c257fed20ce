package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.SystemBarUtil;

class CloseNavigationBarTask implements Runnable {
    
    final BookBrowserFragment fragment;

    CloseNavigationBarTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
    }
}
