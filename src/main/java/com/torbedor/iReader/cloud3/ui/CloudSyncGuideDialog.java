/*
 * Shows a one-time cloud sync guide over the bookshelf. It can appear only while shouldShowGuide
 * is set and the stored "KEY_CLOUD_SYNC_GUIDE" flag is false, and GuideDismissListener sets that
 * flag when an enabled guide closes. showDialog inflates the views and builds the dialog lazily,
 * then reuses them. dismissDialog drops those references and removes the guide from DialogManager,
 * so the next show builds everything again.
 */
package com.torbedor.iReader.cloud3.ui;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.background.BookCoverKeys;
import guide.BaseGlobalDialog;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

public class CloudSyncGuideDialog extends BaseGlobalDialog<BookShelfFragment> {


    /**
     * Preference key that markNewUser sets to true; nothing here reads or clears it.
     */
    private static final String NEW_USER_TAG_KEY = "cloud_new_user_tag";
    private ZYDialog dialog;
    /**
     * Set by enableGuide and cleared by disableGuide; GuideDismissListener and dismissDialog read
     * it to decide whether a close counts as the guide being done.
     */
    boolean shouldShowGuide;
    private View rootView;
    private ImageView imageView;
    private TextView knowButton;
    private ImageView closeButton;
    private TextView hintBackupView;
    private ViewGroup bookRoot;
    public static boolean isCloudSyncShown;
    public static boolean isNewUserCloud;

    public CloudSyncGuideDialog(BookShelfFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean canShow() {
        // The seen flag and the enable gate are checked before the fragment and the base-class
        // rules.
        if (SPHelper.getInstance().getBoolean("KEY_CLOUD_SYNC_GUIDE", false) || !shouldShowGuide) {
            return false;
        }
        if (getFragment() == null) {
            return false;
        }
        return super.canShow();
    }


    public void refreshGuide() {
        tryShow();
    }

    /**
     * A false argument writes nothing, so an earlier stored true stays in place.
     */
    public static void markNewUser(boolean isNewUser) {
        if (isNewUser) {
            SPHelper.getInstance().setBoolean(NEW_USER_TAG_KEY, true);
        }
    }

    public void enableGuide() {
        shouldShowGuide = true;
    }

    public void disableGuide() {
        shouldShowGuide = false;
        // The gate is cleared before dismissing, so this close triggers neither the seen flag nor
        // the guide-closed callback.
        dismissDialog();
    }

    @Override
    public boolean showDialog() {
        BaseFragment fragment = getFragment();
        if (fragment == null) {
            return false;
        }
        // Built only when no dialog exists: on the first show, or after dismissDialog has nulled
        // it.
        if (dialog == null) {
            rootView = View.inflate(fragment.getActivity(), R.layout.cloud_window, null);

            imageView = (ImageView) rootView.findViewById(R.id.cloud_image);
            knowButton = (TextView) rootView.findViewById(R.id.cloud_btn_know);
            closeButton = (ImageView) rootView.findViewById(R.id.cloud_close);
            bookRoot = (ViewGroup) rootView.findViewById(R.id.cloud_book_root);
            hintBackupView = (TextView) rootView.findViewById(R.id.cloud_hint_backup);
            GuideDialogClickListener clickListener = new GuideDialogClickListener(this);
            rootView.findViewById(R.id.cloud_close_layout).setOnClickListener(clickListener);
            knowButton.setOnClickListener(clickListener);
            dialog = ZYDialog.newDialog(fragment.getActivity())
                    .setTheme(R.style.search_Dialog)
                    .setWindowFormat(PixelFormat.TRANSLUCENT)
                    .setGravity(Gravity.CENTER)
                    .setTransparent(true)
                    .setRootView(rootView)
                    .create();
            dialog.setOnDismissListener(new GuideDismissListener(this));
        }
        // Skips show when the dialog is already visible, but still reports true.
        if (!isShowing()) {
            boolean isNt = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
            dialog.show();
        }
        return true;
    }

    @Override
    public void dismissDialog() {
        if (isShowing()) {
            dialog.dismiss();
        }
        // Runs whether or not the dialog was actually showing.
        if (shouldShowGuide) {
            BookCoverKeys.getInstance().onCloudGuideClosed();
        }
        dialog = null;
        rootView = null;
        imageView = null;
        knowButton = null;
        closeButton = null;
        DialogManager.getInstance().remove(this);
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }


}
