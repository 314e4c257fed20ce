/*
 * Logs a behaviour event, then opens ActivityLocalImage so the user can pick an image for the book
 * whose path the cover activity holds.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class CoverPickImageRunnable implements Runnable {
    final ActivityUpdateCover cover;

    CoverPickImageRunnable(ActivityUpdateCover activityUpdateCover) {
        this.cover = activityUpdateCover;
    }

    @Override
    public void run() {
        BEvent.event("ps0102");
        Intent intent = new Intent(this.cover, ActivityLocalImage.class);
        intent.putExtra("BookPath", this.cover.bookPath);
        // The result comes back to the activity's onActivityResult with request code 9. The bottom
        // animations are set after the start call so that they replace the default transition.
        this.cover.startActivityForResult(intent, 9);
        Util.overridePendingTransition(this.cover, R.anim.pop_in_bottom, R.anim.slide_out_bottom);
    }
}
