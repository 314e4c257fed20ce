/*
 * Each time the attached view is clicked, runs the activity's exit handling and then finishes the
 * activity.
 */
package com.torbedor.ad.ui.video;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final AdVideoActivity activity;

    ExitClickListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onPlayExit();
        activity.finish();
    }
}
