/*
 * Toggles eye protection from the brightness window. It logs the toggle with the book id, flips
 * the mode, then sets the window's eye-protect icon and color to match the flag it reads
 * afterwards.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.read.school.R;

class EyeProtectClickListener implements View.OnClickListener {
    final ActivityCartoon activity;
    final WindowReadBright brightWindow;

    EyeProtectClickListener(ActivityCartoon activity, WindowReadBright brightWindow) {
        this.activity = activity;
        this.brightWindow = brightWindow;
    }

    @Override
    public void onClick(View v) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // tg is the inverse of the current flag: 1 when protection is off and 0 when it is on, the
        // same value that is passed to changeProtectEyesMIUI next.
        map.put("tg", ConfigMgr.getInstance().getReadConfig().mProtectEyes ? "0" : "1");
        map.put("bid", activity.cartoonReader.getBookId());
        BEvent.event("eyeProtec_open", map);
        Util.changeProtectEyesMIUI(!ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        // The flag is re-read after the change; when it is on, feature task 4 is also added.
        if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            TaskMgr.getInstance().addFeatureTask(4);
            brightWindow.setEyeProctectBg(R.drawable.menu_eyes_icon2, "#888bb900");
        } else {
            brightWindow.setEyeProctectBg(R.drawable.menu_eyes_icon1, "#999999");
        }
    }
}
