package com.torbedor.iReader.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.setting.ui.ActivityMySetting;

/**
 * A tap on the shelf's avatar opens the user's own page ("my" settings).
 */
class AvatarClickListener implements View.OnClickListener {
    final AvaterRelativeLayout layout;
    final Context context;

    AvatarClickListener(AvaterRelativeLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ActivityMySetting.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
