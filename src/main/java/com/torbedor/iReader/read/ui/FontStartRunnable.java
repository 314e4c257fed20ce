/*
 * Starts the font plugin from the fragment's activity when FontOpenClickListener's delayed post
 * runs.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Plugin;

class FontStartRunnable implements Runnable{
    final FontOpenClickListener clickListener;
    FontStartRunnable(FontOpenClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void run() {
        Plugin.startFont(clickListener.fragment.getActivity(), null, 18);
    }
}
