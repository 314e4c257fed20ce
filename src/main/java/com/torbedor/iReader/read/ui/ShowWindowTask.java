package com.torbedor.iReader.read.ui;

class ShowWindowTask implements Runnable {
    
    final WindowStateListener parentListener;

    ShowWindowTask(WindowStateListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        parentListener.fragment.removeBookCityWindow();
    }
}
