/*
 * Logs a "sd04" event with pos set to "0", then opens the cloud fragment on the activity of the
 * fragment held by the outer TagActionClickListener. That listener builds this runnable for tag
 * 10.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Entrance.CloudNoteLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class OpenCloudRunnable implements Runnable {
    final TagActionClickListener outer;

    OpenCloudRunnable(TagActionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pos", "0");
        BEvent.event("sd04", map);
        CloudNoteLauncher.openCloudFragment(this.outer.fragment.getActivity());
    }
}
