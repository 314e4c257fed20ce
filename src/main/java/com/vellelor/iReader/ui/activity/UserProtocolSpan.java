/*
 * Clickable span that opens the user protocol page from the activity and colours the link span
 * with the colour supplied by the caller.
 */
package com.vellelor.iReader.ui.activity;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

final class UserProtocolSpan extends ClickableSpan
{
    UserProtocolSpan(Activity activity, int linkColor)
    {
        this.activity = activity;
        this.linkColor = linkColor;
    }

    final Activity activity;
    final int linkColor;

    public void onClick(View widget)
    {
        DynamicPluginLauncher.openUrl(activity, URL.URL_USER_PROTOCOL, null, -1, true);
    }

    public void updateDrawState(TextPaint ds)
    {
        // linkColor must be set before super.updateDrawState, because the base ClickableSpan
        // copies it into the text colour and adds an underline.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
    }
}
