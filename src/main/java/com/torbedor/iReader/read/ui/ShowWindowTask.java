package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class ShowWindowTask implements Runnable {
    
    final WindowStateListener parentListener;

    ShowWindowTask(WindowStateListener parentListener) {
        this.parentListener = parentListener;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        parentListener.fragment.removeBookCityWindow();
    }
}
