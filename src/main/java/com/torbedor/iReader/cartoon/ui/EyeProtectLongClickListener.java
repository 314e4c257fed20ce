/*
 * A long press on the eye-protect control dismisses the brightness window and opens the
 * eye-protection settings screen with a left push transition.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.setting.ui.ActivitySettingProtectEyes;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.read.school.R;

class EyeProtectLongClickListener implements View.OnLongClickListener {
    final ActivityCartoon activity;
    final WindowReadBright brightWindow;

    EyeProtectLongClickListener(ActivityCartoon activity, WindowReadBright brightWindow) {
        this.activity = activity;
        this.brightWindow = brightWindow;
    }

    @Override
    public boolean onLongClick(View v) {
        // The brightness window is dismissed by its id before the settings activity starts.
        activity.mControl.dissmiss(brightWindow.getId());
        Intent intent = new Intent(activity, ActivitySettingProtectEyes.class);
        APP.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // when the finger lifts.
        return false;
    }
}
