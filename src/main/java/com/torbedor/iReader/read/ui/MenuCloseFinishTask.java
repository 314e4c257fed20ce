/*
 * Finishes the reading fragment when run; ReadMenuBarListener posts it with a 100 ms delay right
 * after dismissing the menu bar.
 */
package com.torbedor.iReader.read.ui;

class MenuCloseFinishTask implements Runnable {
    final ReadMenuBarListener host;

    MenuCloseFinishTask(ReadMenuBarListener readMenuBarListener) {
        this.host = readMenuBarListener;
    }

    @Override
    public void run() {
        this.host.host.fragment.finish();
    }
}
