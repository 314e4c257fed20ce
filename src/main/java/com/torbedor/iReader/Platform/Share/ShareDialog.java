/*
 * A share picker dialog: a three-column grid of the types from
 * Share.getInstance().getShareTypes(), anchored to the bottom by default. The constructor calls
 * create(), which builds the layout and gridView. onCreate runs when the dialog is first created
 * and attaches the adapter and click handler to that grid. A tap goes through
 * ShareDialogItemClickListener to the ShareTypeListener. Cancel and dismiss are handled by the two
 * listeners that show() installs. The activity reports the share outcome back through
 * setShareStatus. Key, touch and trackball events are also passed on to the activity as user
 * interaction.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torbedor.iReader.View.box.NightShadowRelativeLayout;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ShareDialog extends Dialog {

    /**
     * Set through setListener. When it is null, a tap only dismisses the dialog.
     */
    ShareTypeListener listener;
    /**
     * 列表数据
     */
    BaseAdapter adapter;
    /**
     * 列表项的点击监听
     */
    private android.widget.AdapterView.OnItemClickListener itemClickListener = new ShareDialogItemClickListener(this);
    /**
     * show() applies this as the window animation; a value of zero skips setWindowAnimations.
     */
    private int animStyle = R.style.Animation_menuAnim;
    /**
     * 列表，弹窗内容
     */
    private GridView gridView;
    /**
     * Zero means unset, so show() chooses the width from gravity and uses WRAP_CONTENT for the
     * height.
     */
    private int width, height;
    /**
     * The first constructor sets this to BOTTOM. show() copies it to the window and uses CENTER to
     * decide whether the width wraps.
     */
    private int gravity;
    /**
     * 依附的Activity
     */
    Activity activity;


    /**
     * Builds the content view right away through create(), so gridView exists before onCreate sets
     * its adapter.
     */
    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogYesDimEnabled);
        this.activity = activity;
        gravity = Gravity.BOTTOM;
        create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the application context, not the activity.
        adapter = new ShareItemAdapter(Share.getInstance().getShareTypes(), activity.getApplicationContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Called only from setShareStatus, and only when the status is 1.
     */
    private OnShareSuccessListener successListener;

    /**
     * Grid for sharing the shelf book whose id is given as speaker (pos: where it was started).
     */
    public ShareDialog(Context context, String pos, String speaker, OnShareSuccessListener listener) {
        // The context must be an Activity, because the cast throws otherwise.
        this((Activity) context);
        this.successListener = listener;
        // Taps then go to a BookShareTypeListener built from this dialog, pos and speaker.
        setListener(new BookShareTypeListener(this, pos, speaker));
    }

    /**
     * Result of the share started here, told by the activity on resume: 1 done, 0 not, -1 none.
     */
    public void setShareStatus(int status) {
        // Only status 1 has an effect: it notifies the success listener and then dismisses. 0, -1
        // and any other value leave the dialog as it is.
        if (status == 1) {
            if (successListener != null) {
                successListener.onShareSuccess();
            }
            dismiss();
        }
    }

    /**
     * 设置单项点击监听
     *
     * @param listener
     */
    public void setListener(ShareTypeListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化弹窗内容
     */
    @Override
    public void create() {
        NightShadowRelativeLayout nightshadow = new NightShadowRelativeLayout(
                activity);
        gridView = new GridView(activity.getApplicationContext());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(3);
        gridView.setDrawingCacheEnabled(true);
        // The top padding is 1.5 times this value. For example, if dipToPixel returns 30, the top
        // is 30 + (30 >> 1) = 45 and the bottom is 30.
        int padding = Util.dipToPixel(getContext(), 10);
        // Any failure while setting the background is swallowed, so the grid still shows without
        // it.
        try {
            nightshadow.setBackgroundResource(R.drawable.pop_up_bg);
        } catch (Throwable e) {
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nightshadow.addView(gridView, params);
        gridView.setPadding(0, padding + (padding >> 1), 0, padding);
        setContentView(nightshadow);
        // A touch outside the dialog cancels it, which runs ShareDialogCancelListener.
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        // Size, gravity and animation are applied only when the dialog is not already visible. The
        // cancel and dismiss listeners below are installed again on every call.
        if (!isShowing()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (width != 0) {
                attrs.width = width;
            } else {
                // With no explicit width, a CENTER dialog wraps its content and any other gravity,
                // such as the default BOTTOM, spans the screen width.
                attrs.width = gravity == Gravity.CENTER ? LayoutParams.WRAP_CONTENT
                        : LayoutParams.MATCH_PARENT;
            }

            if (height != 0) {
                attrs.height = height;
            } else {
                attrs.height = LayoutParams.WRAP_CONTENT;
            }
            attrs.gravity = gravity;
            getWindow().setAttributes(attrs);
            if (animStyle != 0) {
                getWindow().setWindowAnimations(animStyle);
            }
        }
        setOnCancelListener(new ShareDialogCancelListener(this));
        setOnDismissListener(new ShareDialogDismissListener(this));
        super.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each event is reported to the activity as user interaction before normal dispatch
        // continues.
        notifyUserInteraction();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }

    private void notifyUserInteraction() {
        activity.onUserInteraction();
    }

}
