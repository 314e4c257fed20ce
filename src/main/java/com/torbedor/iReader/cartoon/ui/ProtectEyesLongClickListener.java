/*
 * Handles a long press on the view tagged "PROTECT_EYES". It first closes the read-more window by
 * its id, then opens the eye-protection settings with a push-left transition. Other tags are
 * ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.setting.ui.ActivitySettingProtectEyes;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowPdfReadMore;
import com.torbedor.read.school.R;

class ProtectEyesLongClickListener implements View.OnLongClickListener {
    final ActivityCartoon activity;
    final WindowPdfReadMore readMoreWindow;

    ProtectEyesLongClickListener(ActivityCartoon activity, WindowPdfReadMore readMoreWindow) {
        this.activity = activity;
        this.readMoreWindow = readMoreWindow;
    }

    @Override
    public boolean onLongClick(View view) {
        if ("PROTECT_EYES".equals((String) view.getTag())) {
            activity.mControl.dissmiss(readMoreWindow.getId());
            APP.startActivity(new Intent(activity, ActivitySettingProtectEyes.class));
            Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
        }
        // False is returned even after acting, so the long press is not reported as consumed and
        // Android's normal click handling for the view is not suppressed.
        return false;
    }
}
