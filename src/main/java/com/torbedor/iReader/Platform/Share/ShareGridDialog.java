/*
 * Share picker dialog with six share buttons spread over two group views, plus a cancel button.
 * initView tags each share button with a small integer and sends all six to one
 * ShareGridItemClick, which maps the tag to a ShareEnum, dismisses the dialog and reports the
 * choice to the listener given to setShareListener. switchGroup shows exactly one of the two
 * groups. Cancelling or dismissing closes the navigation bar when the host is an
 * Activity_BookBrowser_TXT, and key, touch and trackball events are reported to the host
 * activity's onUserInteraction.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.ui.window.BaseDialog;
import com.torbedor.read.school.R;

public class ShareGridDialog extends BaseDialog {
    /**
     * The tags initView sets and ShareGridItemClick switches on.
     */
    static final int TAG_FRIENDS_CIRCLE = 2;
    /**
     * Each tag must stay unique, because ShareGridItemClick uses them as switch labels and
     * duplicate case labels would not compile.
     */
    static final int TAG_GROUP = 6;
    static final int TAG_QQ = 4;
    static final int TAG_QZONE = 5;
    static final int TAG_WEIBO = 3;
    static final int TAG_WEIXIN = 1;
    Activity activity;
    /**
     * May remain null; ShareGridItemClick then dismisses without reporting a choice.
     */
    ShareTypeListener listener;
    private View shareGroup1;
    private View shareGroup2;
    private View weixinButton, friendsCircleButton, weiboButton, qqButton, qzoneButton, groupButton;
    private View cancelButton;
    /**
     * Built by field initializers, before the constructor calls initView, which attaches them.
     */
    private View.OnClickListener itemClick = new ShareGridItemClick(this);
    private View.OnClickListener cancelClick = new ShareGridCancelClick(this);

    public ShareGridDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogYesDimEnabled);
        this.activity = activity;
        initView(activity);
    }

    public void setShareListener(ShareTypeListener listener) {
        this.listener = listener;
    }

    @Override // com.torbedor.iReader.ui.window.BaseDialog
    protected int getDialogWidth() {
        // -1 is the value of MATCH_PARENT in Android layout params.
        return -1;
    }

    protected void initView(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.book_dialog_share, null));
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        this.shareGroup1 = findViewById(R.id.share_group_1);
        this.shareGroup2 = findViewById(R.id.share_group_2);
        this.weixinButton = findViewById(R.id.new_share_btn_weixin);
        this.friendsCircleButton = findViewById(R.id.new_share_btn_friends_circle);
        this.weiboButton = findViewById(R.id.new_share_btn_weibo);
        this.qqButton = findViewById(R.id.new_share_btn_qq);
        this.qzoneButton = findViewById(R.id.new_share_btn_qzone);
        this.groupButton = findViewById(R.id.new_share_btn_group);
        // Tags are boxed Integers that ShareGridItemClick unboxes, so each view using itemClick
        // needs one of these tags.
        this.weixinButton.setTag(TAG_WEIXIN);
        this.friendsCircleButton.setTag(TAG_FRIENDS_CIRCLE);
        this.weiboButton.setTag(TAG_WEIBO);
        this.qqButton.setTag(TAG_QQ);
        this.qzoneButton.setTag(TAG_QZONE);
        this.groupButton.setTag(TAG_GROUP);
        this.weixinButton.setOnClickListener(this.itemClick);
        this.friendsCircleButton.setOnClickListener(this.itemClick);
        this.weiboButton.setOnClickListener(this.itemClick);
        this.qqButton.setOnClickListener(this.itemClick);
        this.qzoneButton.setOnClickListener(this.itemClick);
        this.groupButton.setOnClickListener(this.itemClick);
        this.cancelButton = findViewById(R.id.new_share_btn_cancel);
        this.cancelButton.setOnClickListener(this.cancelClick);
        // Android runs the dismiss listener on every dismiss, including after a cancel, so a
        // cancel runs both listeners and closeNavigationBar twice.
        setOnCancelListener(new ShareGridCancelListener(this));
        setOnDismissListener(new ShareGridDismissListener(this));
    }

    /**
     * true shows only shareGroup2, false only shareGroup1.
     */
    public void switchGroup(boolean isGroup) {
        this.shareGroup2.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        if (isGroup) {
            this.shareGroup1.setVisibility(View.GONE);
        } else {
            this.shareGroup1.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Reporting input to onUserInteraction lets the activity see it while the dialog has
        // focus.
        activity.onUserInteraction();
        return super.dispatchKeyEvent(ev);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent ev) {
        activity.onUserInteraction();
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        activity.onUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }
}
