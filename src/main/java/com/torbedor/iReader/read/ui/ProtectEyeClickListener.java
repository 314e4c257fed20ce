/*
 * Toggles eye-protection mode on click. It reports the switch before changing anything, then sets
 * the brightness window's eye-protection icon and colour from the stored setting.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.read.school.R;

// 护眼模式
class ProtectEyeClickListener implements View.OnClickListener
{
    final BookBrowserFragment fragment;
    final WindowReadBright bright;

    ProtectEyeClickListener(BookBrowserFragment fragment, WindowReadBright bright)
    {
        this.fragment = fragment;
        this.bright = bright;
    }

    public void onClick(View view)
    {
// 换之前，打点上报            
        ArrayMap<String, String> map = new ArrayMap<>();
        // "tg" describes the new state: it is "1" when protection is currently off and is about to
        // be turned on.
        map.put("tg", ConfigMgr.getInstance().getReadConfig().mProtectEyes ? "0" : "1");
        map.put("pos", "2");
        BEvent.event("mu05080101", map);

        Util.changeProtectEyesMIUI(!ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        // The config is read again after the change, so the icon follows the stored value.
        if (ConfigMgr.getInstance().getReadConfig().mProtectEyes)
        {
            bright.setEyeProctectBg(R.drawable.menu_eyes_icon2, "#888bb900");
        } else
        {
            bright.setEyeProctectBg(R.drawable.menu_eyes_icon1, "#666666");
        }
    }
}
