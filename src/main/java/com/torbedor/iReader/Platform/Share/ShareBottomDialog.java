/*
 * Shows a share sheet with three buttons, filled from a JSON object whose title, summary, url,
 * picUrl, type, pos and attr values are copied into package-visible fields at construction. The
 * constructor inflates the layout, attaches one ShareBottomDialogClick to all three buttons and
 * starts loadPicture, which either reuses a cached file or downloads picUrl;
 * ShareImageDownloadListener sets imagePath later, once the downloaded file exists. The click
 * handler reads these fields, so a share only goes ahead after imagePath names an existing file.
 * show applies the size and gravity from setSize just before display, and each key, touch or
 * trackball event is reported to the host activity's onUserInteraction.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import org.json.JSONObject;

public class ShareBottomDialog extends Dialog {

    String title;

    String summary;

    String url;

    String picUrl;

    String type;

    String pos;

    /**
     * Local path of the share picture; it stays null until the cache check or the download
     * listener sets it.
     */
    String imagePath;

    /**
     * Nested JSON object from shareData; null when shareData holds no object under "attr".
     */
    JSONObject attr;

    Activity activity;
    private View weixinButton;
    private View friendsCircleButton;
    private View sinaButton;
    private int gravity;
    private ShareTypeListener shareListener = null;
    /**
     * Built by the field initializer, so it exists before the constructor body calls initView,
     * which attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new ShareBottomDialogClick(this);
    private int animStyle = R.style.Animation_menuAnim;
    /**
     * A width or height of 0 means not set, and show then falls back to wrap or match parent
     * sizing.
     */
    private int width = 0;
    private int height = 0;
    private JSONObject shareData = null;

    public ShareBottomDialog(Activity activity, JSONObject shareData) {
        // The dialog sits at the bottom by default.
        super(activity, R.style.DialogYesDimEnabled);
        this.activity = activity;
        this.shareData = shareData;
        this.gravity = Gravity.BOTTOM;
        initView(this.activity);
    }

    /**
     * Takes effect only at the next show call, because show reads these values; passing 0 for
     * width or height keeps the default sizing.
     */
    public void setSize(int gravity, int width, int height) {
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    public void setShareListener(ShareTypeListener shareTypeListener) {
        this.shareListener = shareTypeListener;
    }

    public void initView(Context context) {
        ViewGroup mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.subscribe_share_dialog, null);
        try {
            // Any error while setting the background is swallowed, so the dialog still builds
            // without it.
            mRoot.setBackgroundResource(R.drawable.pop_up_bg);
        } catch (Throwable unused) {
        }
        setContentView(mRoot);
        setCanceledOnTouchOutside(true);
        this.weixinButton = mRoot.findViewById(R.id.btn_share_weixin);
        this.friendsCircleButton = mRoot.findViewById(R.id.btn_share_friends_circle);
        this.sinaButton = mRoot.findViewById(R.id.btn_share_sina);
        this.weixinButton.setOnClickListener(this.clickListener);
        this.friendsCircleButton.setOnClickListener(this.clickListener);
        this.sinaButton.setOnClickListener(this.clickListener);
        // With null shareData the text fields stay null and no picture is loaded.
        if (this.shareData != null) {
            this.title = this.shareData.optString("title");
            this.summary = this.shareData.optString("summary", "");
            this.url = this.shareData.optString("url", "");
            this.picUrl = this.shareData.optString("picUrl", "");
            this.type = this.shareData.optString("type", "");
            this.pos = this.shareData.optString("pos", "");
            this.attr = this.shareData.optJSONObject("attr");
            loadPicture();
        }
    }

    // Uses the cached picture if present, otherwise downloads it into the cache.
    private void loadPicture() {
        if (!StringUtil.isEmpty(this.picUrl)) {
            String cacheDir = PATH.getCacheDir();
            // The cache file name is the cache directory followed by the decimal hashCode of
            // picUrl, so the same URL always maps to the same file; for example the string "a"
            // hashes to 97, giving cacheDir + "97". A negative hash yields a name with a leading
            // minus sign.
            String str = cacheDir + this.picUrl.hashCode();
            if (FILE.isExist(str)) {
                this.imagePath = str;
                return;
            }
            // The download runs through HttpTask, and until its listener sets imagePath the field
            // stays null, so a click made before then does not share.
            HttpTask httpTask = new HttpTask();
            httpTask.setListener(new ShareImageDownloadListener(this, str));
            httpTask.download(this.picUrl, str);
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // android.app.Dialog
    public void show() {
        // Window attributes are applied only when the dialog is not already showing; a repeat call
        // just forwards to super.show.
        if (!isShowing()) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (this.width != 0) {
                attributes.width = this.width;
            } else {
                // A centred dialog wraps its content; any other gravity fills the width.
                attributes.width = this.gravity == Gravity.CENTER
                        ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
            }
            if (this.height != 0) {
                attributes.height = this.height;
            } else {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            attributes.gravity = this.gravity;
            getWindow().setAttributes(attributes);
            // A zero animStyle leaves the window's default animation in place.
            if (this.animStyle != 0) {
                getWindow().setWindowAnimations(this.animStyle);
            }
        }
        super.show();
    }

    @Override // android.app.Dialog
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        notifyUserInteraction();
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        notifyUserInteraction();
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        notifyUserInteraction();
        return super.dispatchTrackballEvent(ev);
    }

    /**
     * Forwarding to onUserInteraction lets the activity see input while the dialog holds focus.
     */
    private void notifyUserInteraction() {
        this.activity.onUserInteraction();
    }
}
