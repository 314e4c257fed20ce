/*
 * Shows a digest card inside a full-screen, bottom-gravity dialog with wechat, friends and weibo
 * buttons and a close button. The constructor builds the views at once: the caller's content view
 * is placed into the container with margins, and each share button gets an Integer tag. All three
 * buttons share one DigestShareClickListener, which tells them apart by that tag and captures the
 * container as the shared image. Key, touch and trackball events are also reported to the owning
 * activity as user interaction.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.sign.DigestData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import device.DeviceUtil;

public class DigestShareDialog extends Dialog {
    /**
     * The tags initViews sets and DigestShareClickListener reads: 1 wechat, 2 friends, 3 weibo.
     */
    static final int TYPE_FRIENDS = 2;
    static final int TYPE_WEIBO = 3;
    static final int TYPE_WEIXIN = 1;
    /**
     * Used to report user interaction and handed to Share.onShare when a platform is picked.
     */
    Activity activity;
    private View.OnClickListener clickListener;
    private View contentView;
    private ImageView closeButton;
    /**
     * Holds the caller's content view and is the view DigestShareClickListener captures as the
     * shared image.
     */
    FrameLayout container;
    /**
     * Supplies the title, text and picture for the MessageReqImage sent with each share.
     */
    DigestData digestData;
    private View friendsButton;
    private int gravity;
    private boolean nightMode;
    private View weiboButton;
    private View wechatButton;
    private int windowAnim;

    public DigestShareDialog(Activity context, DigestData digestData, View contentView) {
        super(context, R.style.DialogYesDimEnabled);
        this.nightMode = false;
        this.clickListener = new DigestShareClickListener(this);
        this.activity = context;
        this.windowAnim = R.style.Animation_menuAnim;
        // Applied when shown.
        this.gravity = Gravity.BOTTOM;
        this.contentView = contentView;
        this.digestData = digestData;
        initViews(this.activity);
    }

    /**
     * Must run before show, since it sets the content view and fills the container.
     */
    private void initViews(Context context) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.digest_share_dialog, null);
        setContentView(rootView);
        this.closeButton = (ImageView) rootView.findViewById(R.id.share_close_btn);
        this.wechatButton = rootView.findViewById(R.id.btn_share_wechat);
        this.friendsButton = rootView.findViewById(R.id.btn_share_friends);
        this.weiboButton = rootView.findViewById(R.id.btn_share_weibo);
        this.container = (FrameLayout) rootView.findViewById(android.support.design.R.id.container);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = Util.dipToPixel2(APP.getAppContext(), 12);
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.topMargin = Util.dipToPixel2(APP.getAppContext(), 10);
        layoutParams.bottomMargin = Util.dipToPixel2(APP.getAppContext(), 42);
        // Android refuses to add a view that already has a parent, so contentView must be detached
        // when passed in.
        this.container.addView(this.contentView, layoutParams);
        // Tags are set before listeners so a click always finds its platform number.
        this.wechatButton.setTag(Integer.valueOf(TYPE_WEIXIN));
        this.friendsButton.setTag(Integer.valueOf(TYPE_FRIENDS));
        this.weiboButton.setTag(Integer.valueOf(TYPE_WEIBO));
        this.wechatButton.setOnClickListener(this.clickListener);
        this.friendsButton.setOnClickListener(this.clickListener);
        this.weiboButton.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        // mutate gives the close icon its own drawable state, so the night color filter does not
        // tint other users of the same resource.
        if (this.nightMode) {
            Drawable mutate = getContext().getResources().getDrawable(R.drawable.digest_share_close).mutate();
            mutate.setColorFilter(Util.getNightModeColorFilter());
            this.closeButton.setImageDrawable(mutate);
        } else {
            this.closeButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.digest_share_close));
        }
        DeviceUtil.adjustDialog((Dialog) this, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Size, gravity and animation are set only when not yet showing. The window matches its
     * parent on both axes.
     */
    public void show() {
        if (!isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = this.gravity;
            getWindow().setAttributes(lp);
            if (this.windowAnim != 0) {
                getWindow().setWindowAnimations(this.windowAnim);
            }
        }
        super.show();
    }

    /**
     * Events on the dialog's window reach the dialog, not the activity, so each key, touch and
     * trackball event is forwarded as user interaction before normal dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        notifyUserInteraction();
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTouchEvent(ev);
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }

    private void notifyUserInteraction() {
        this.activity.onUserInteraction();
    }
}
