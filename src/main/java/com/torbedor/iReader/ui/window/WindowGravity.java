package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A window whose body sits at the top or the bottom bar, as setBodyGravity says.
 */
public class WindowGravity extends WindowBase {
    private View body;
    private int gravity = Gravity.BOTTOM;

    public WindowGravity(Context context) {
        super(context);
    }

    public void setBodyView(View body) {
        this.body = body;
    }

    public void setBodyGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void build(int id) {
        super.build(id);
        if (gravity == Gravity.TOP) {
            addTitleBar(body);
        } else {
            addButtom(body);
        }
    }
}
