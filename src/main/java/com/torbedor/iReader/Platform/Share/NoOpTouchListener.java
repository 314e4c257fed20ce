/*
 * Lets touches pass through by always returning false, so the touched view handles them as usual.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final ShareCardDialog dialog;

    NoOpTouchListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
