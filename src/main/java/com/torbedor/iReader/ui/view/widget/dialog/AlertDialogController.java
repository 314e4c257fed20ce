/*
 * Shows app-styled AlertDialogs built around a caller's content view, and reports button clicks
 * back to a single footer listener as integer event ids. The many showDialog overloads fill in
 * default text views, button labels from string resources or a text-array resource, and default
 * flags, then funnel into one eight-argument showDialog that builds the dialog. Each show call
 * first dismisses a dialog still showing on the same controller, stores the new one in the dialog
 * field and attaches listener objects that get this controller. notifyEvent and dismiss() both end
 * the dialog, and dismiss() also clears every listener and paramObj, so those must be set again
 * before the next show. The static build helpers restyle a shown dialog for button colours,
 * multi-window width and night mode.
 */
package com.torbedor.iReader.ui.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public final class AlertDialogController {
    /**
     * The dialog currently owned by this controller; null before the first show and after
     * notifyEvent or dismiss().
     */
    AlertDialog dialog;
    /**
     * Receives notifyEvent ids with paramObj, such as 11 and 12 from the showNetDialog buttons and
     * 12 from callBackNegativeClick.
     */
    IDefaultFooterListener footerListener;
    IDismissListener dismissListener;
    DialogInterface.OnKeyListener keyListener;
    /**
     * Caller data handed back unchanged with every event; cleared by dismiss().
     */
    Object paramObj;

    public AlertDialogController() {
    }

    public void setListenerResult(IDefaultFooterListener listenerResult) {
        this.footerListener = listenerResult;
    }


    public void setDismissListener(IDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Has no effect before a dialog is built, and each show call applies its own touch-outside
     * flag, so call this after showing.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }


    public void showNetDialog(Context context, final View customView, String title, String yesText, String noText, boolean cancel, boolean singleLine) {
        // Does nothing for a null context or view, or for an Activity that is finishing; a
        // non-Activity context passes this check.
        if (context != null && customView != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            // Only one dialog per controller: a visible earlier dialog is dismissed before its
            // reference is replaced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // The cast needs the view's layout params to be null or FrameLayout.LayoutParams;
            // their margins become the spacing around the view, or 0 when there are none.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) customView.getLayoutParams();
            int lpl = lp == null ? 0 : lp.leftMargin;
            int lpt = lp == null ? 0 : lp.topMargin;
            int lpr = lp == null ? 0 : lp.rightMargin;
            int lpb = lp == null ? 0 : lp.bottomMargin;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Overwrite_ThemeOverlay_AppCompat_Dialog_Alert).setCancelable(cancel).setTitle(title);
            // The positive button shows noText and sends event 11, while the negative button shows
            // yesText and sends event 12.
            builder.setView(customView, lpl, lpt, lpr, lpb).setPositiveButton(noText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    notifyEvent(11, paramObj);
                }
            }).setNegativeButton(yesText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    notifyEvent(12, paramObj);
                }
            });
            dialog = builder.create();
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.format = PixelFormat.TRANSPARENT;
            wl.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wl);
            // Here touch-outside cancelling follows singleLine, while cancel controls back-key
            // cancelling.
            dialog.setCanceledOnTouchOutside(singleLine);
            dialog.setCancelable(cancel);
            // The dismiss listener runs for every dismissal, including button clicks and dismiss()
            // on this controller.
            dialog.setOnDismissListener(new AlertDialogDismissListener(this));
            dialog.setOnKeyListener(new AlertDialogKeyListener(this));
            dialog.setOnCancelListener(new AlertDialogCancelListener(this));
            dialog.setOnShowListener(new NetDialogShowListener(this));
            dialog.show();
        }
    }


    public void showDialog(Context context, View customView, String title, String nagetiveTitle,
                           String yese, boolean isYesDefault, boolean canTouchOutside) {
        showDialog(context, customView, title, nagetiveTitle, "", yese, isYesDefault, canTouchOutside);
    }


    public void showDialog(Context context, String text, String title, String nagetiveTitle,
                           String yese, boolean isYesDefault, boolean canTouchOutside) {
        View contentView = DefaultView.getDefaultContent(text, null);
        showDialog(context, contentView, title, nagetiveTitle, yese, isYesDefault, canTouchOutside);
    }


    public void showDialog(Context context, String text, String title, String btnLeft, String middleTitle,
                           String btnRight, boolean isYesDefault, boolean canTouchOutside) {
        View contentView = DefaultView.getDefaultContent(text, null);
        showDialog(context, contentView, title, btnLeft, middleTitle, btnRight, isYesDefault, canTouchOutside);
    }


    /**
     * Core builder that the other overloads reach. A non-empty middleTitle switches to three
     * buttons: positive shows middleTitle, negative shows btnRight and neutral shows btnLeft.
     * Otherwise positive shows btnRight and negative shows btnLeft. isYesDefault sets whether the
     * dialog can be cancelled, and canTouchOutside sets whether touching outside cancels it.
     */
    public void showDialog(Context context, final View customView, String title, String btnLeft, String middleTitle, String btnRight, boolean isYesDefault, boolean canTouchOutside) {
        if (context != null && customView != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            // For example, middleTitle "Later" with btnLeft "No" and btnRight "Yes" gives positive
            // "Later", negative "Yes" and neutral "No"; an empty middleTitle gives positive "Yes"
            // and negative "No".
            boolean singleLine = !StringUtil.isEmpty(middleTitle);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) customView.getLayoutParams();
            int lpl = lp == null ? 0 : lp.leftMargin;
            int lpt = lp == null ? 0 : lp.topMargin;
            int lpr = lp == null ? 0 : lp.rightMargin;
            int lpb = lp == null ? 0 : lp.bottomMargin;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Overwrite_ThemeOverlay_AppCompat_Dialog_Alert).setCancelable(isYesDefault).setTitle(title);
            builder.setView(customView, lpl, lpt, lpr, lpb).setPositiveButton(singleLine ? middleTitle : btnRight, new AlertDialogPositiveClickListener(this, singleLine))
                   .setNegativeButton(singleLine ? btnRight : btnLeft, new AlertDialogNegativeClickListener(this, singleLine));
            if (singleLine) {
                builder.setNeutralButton(btnLeft, new AlertDialogNeutralClickListener(this));
            }
            dialog = builder.create();
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.format = PixelFormat.TRANSPARENT;
            wl.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wl);
            dialog.setCanceledOnTouchOutside(canTouchOutside);
            dialog.setCancelable(isYesDefault);
            dialog.setOnDismissListener(new AlertDialogDismissListener(this));
            dialog.setOnKeyListener(new AlertDialogKeyListener(this));
            dialog.setOnCancelListener(new AlertDialogCancelListener(this));
            // Restyling waits for onShow because the dialog's buttons and window only exist once
            // it is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    //校正Button颜色
                    buildButtonColor(dialog, R.color.color_common_text_accent, R.color.color_common_text_secondary, singleLine);
                    buildAlertScreen(dialog);
                    buildAlertNight(dialog);
                }
            });
            dialog.show();
        }
    }


    /**
     * Same build as the eight-argument showDialog; the only difference is the positive button
     * colour passed to buildButtonColor.
     */
    public void showDialogSingle(Context context, final View customView, String title, String btnLeft, String middleTitle, String btnRight, boolean isYesDefault, boolean canTouchOutside) {
        if (context != null && customView != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            boolean singleLine = !StringUtil.isEmpty(middleTitle);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) customView.getLayoutParams();
            int lpl = lp == null ? 0 : lp.leftMargin;
            int lpt = lp == null ? 0 : lp.topMargin;
            int lpr = lp == null ? 0 : lp.rightMargin;
            int lpb = lp == null ? 0 : lp.bottomMargin;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Overwrite_ThemeOverlay_AppCompat_Dialog_Alert).setCancelable(isYesDefault).setTitle(title);
            builder.setView(customView, lpl, lpt, lpr, lpb).setPositiveButton(singleLine ? middleTitle : btnRight, new AlertDialogPositiveClickListener(this, singleLine))
                   .setNegativeButton(singleLine ? btnRight : btnLeft, new AlertDialogNegativeClickListener(this, singleLine));
            if (singleLine) {
                builder.setNeutralButton(btnLeft, new AlertDialogNeutralClickListener(this));
            }
            // The dialog built here is stored in the field, so isShowing(), dismiss() and
            // notifyEvent() act on it.
            dialog = builder.create();
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.format = PixelFormat.TRANSPARENT;
            wl.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wl);
            dialog.setCanceledOnTouchOutside(canTouchOutside);
            dialog.setCancelable(isYesDefault);
            dialog.setOnDismissListener(new AlertDialogDismissListener(this));
            dialog.setOnKeyListener(new AlertDialogKeyListener(this));
            dialog.setOnCancelListener(new AlertDialogCancelListener(this));
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    //校正Button颜色
                    buildButtonColor(dialog, R.color.theme_color_font, R.color.color_common_text_secondary, singleLine);
                    buildAlertScreen(dialog);
                    buildAlertNight(dialog);
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is dismissed and the field cleared before the listener runs, so isShowing() is
     * already false inside the callback and a new dialog can be shown from it.
     */
    void notifyEvent(int id, Object paramObj) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (footerListener != null) {
            footerListener.onEvent(id, paramObj);
        }
    }


    public void showDialog(Context context, View customView, String title, String nagetiveTitle,
                           String yese, boolean isYesDefault) {
        showDialog(context, customView, title, nagetiveTitle, yese, isYesDefault, true);
    }


    /**
     * Reads button labels from a text-array resource and passes them into the core showDialog with
     * a changed order. With 3 entries [a,b,c], middleTitle becomes a, btnRight becomes b and
     * btnLeft becomes c, giving positive a, negative b and neutral c. With 2 entries [a,b],
     * positive is a and negative is b. With 1 entry [a], positive is a and the negative label is
     * empty. A null or empty array shows nothing. More than 3 entries keeps all labels empty.
     */
    public void showDialog(Context context, View customView, String title, int menuID, boolean isYesDefault, boolean canTouchOutside) {
        CharSequence[] btnText = APP.getResources().getTextArray(menuID);
        String btnLeft = "";
        String btnCenter = "";
        String btnRight = "";
        if (btnText != null && btnText.length >= 1) {
            if (btnText.length == 1) {
                btnCenter = btnText[0].toString();
            } else if (btnText.length == 2) {
                btnCenter = btnText[0].toString();
                btnLeft = btnText[1].toString();
            } else if (btnText.length == 3) {
                btnLeft = btnText[2].toString();
                btnRight = btnText[0].toString();
                btnCenter = btnText[1].toString();
            }
        } else {
            return;
        }
        // The labels are passed as btnLeft, btnRight, btnCenter, so btnRight fills the core
        // method's middleTitle slot and btnCenter fills its btnRight slot.
        showDialog(context, customView, title, btnLeft, btnRight, btnCenter, isYesDefault, canTouchOutside);
    }


    /**
     * Fills in the cancel and ok string resources as the negative and positive labels, then uses
     * the seven-argument View overload, which adds an empty middleTitle so two buttons are shown.
     */
    public void showDialog(Context context, View customView, String title, boolean isYesDefault, boolean canTouchOutside) {
        showDialog(context, customView, title, APP.getString(R.string.btn_cancel),
                APP.getString(R.string.btn_ok), isYesDefault, canTouchOutside);
    }


    public void showDialog(Context context, View customView, String title, int menuID, boolean isYesDefault) {
        showDialog(context, customView, title, menuID, isYesDefault, true);
    }


    public void showDialog(Context context, View customView, String title) {
        showDialog(context, customView, title, APP.getString(R.string.btn_cancel),
                APP.getString(R.string.btn_ok), true);
    }


    public void showDialog(Context context, String text, String title, String nagetiveTitle,
                           String yese, boolean isYesDefault) {
        showDialog(context, text, title, nagetiveTitle, yese, isYesDefault, true);
    }


    public void showDialog(Context context, String text, String title, int menuID) {
        showDialog(context, text, title, menuID, true);
    }


    public void showDialog(Context context, String text, String title, int menuID, boolean isYesDefault) {
        View contentView = DefaultView.getDefaultContent(text, null);
        showDialog(context, contentView, title, menuID, isYesDefault);
    }


    public void showDialog(Context context, String text, String title) {
        View contentView = DefaultView.getDefaultContent(text, null);
        showDialog(context, contentView, title, APP.getString(R.string.btn_cancel),
                APP.getString(R.string.btn_ok), true);
    }

    /**
     * Ends the dialog and resets the controller fully. It clears the footer, key and dismiss
     * listeners and paramObj, so a later show has no callbacks until they are set again.
     */
    public synchronized void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Any Throwable from dismissing, for example when the window is already gone, is
                // logged and does not stop the reset below.
                dialog.dismiss();
            } catch (Throwable e) {
                LOG.e(e);
            }
        }
        footerListener = null;
        keyListener = null;
        paramObj = null;
        dismissListener = null;
        dialog = null;
    }

    public synchronized void setParamObj(Object paramObj) {
        this.paramObj = paramObj;
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    /**
     * Lets callers trigger the negative path (event 12) in code; the dialog closes and the
     * listener gets the current paramObj.
     */
    public void callBackNegativeClick() {
        notifyEvent(12, paramObj);
    }


    /**
     * In night mode, lays a black view at 60% opacity (alpha Math.round(255 * 0.6f) = 153) over
     * the dialog content. It returns early when the window, decor view or a FrameLayout inside it
     * is missing.
     */
    public static void buildAlertNight(AlertDialog dialog) {
        if (dialog == null) return;
        if (dialog.getWindow() == null || dialog.getWindow().getDecorView() == null)
            return;

        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            FrameLayout frameLayout = findFrameLayout((ViewGroup) dialog.getWindow().getDecorView());
            if (frameLayout == null) return;
            View night = new View(APP.getAppContext());
            night.setBackgroundColor(Color.argb(Math.round(255 * 0.6f), 0, 0, 0));
            // The overlay takes the frame's current pixel size, so it only covers the content when
            // called after layout, as in onShow.
            frameLayout.addView(night, frameLayout.getWidth(), frameLayout.getHeight());
        }
    }


    /**
     * Only in multi-window mode, sets the dialog width to the windowMinWidthMinor fraction of the
     * host Activity's decor width. For example, 0.9 of 1000 px gives 900 px.
     */
    public static void buildAlertScreen(AlertDialog dialog) {
        if (APP.isInMultiWindowMode) {
            if (dialog == null) return;
            // Needs the dialog's context to be a ContextThemeWrapper whose base is another
            // ContextThemeWrapper wrapping the Activity; any other chain throws
            // ClassCastException.
            int width = ((Activity) ((ContextThemeWrapper) ((ContextThemeWrapper) dialog.getContext()).getBaseContext())
                    .getBaseContext()).getWindow().getDecorView().getWidth();
            float fraction = Util.getFractionFromAttribute(dialog.getContext(), android.R.attr.windowMinWidthMinor);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (fraction * width);
            dialog.getWindow().setAttributes(lp);
        }
    }


    /**
     * The color arguments are resource ids, not color values. In three-button mode with a neutral
     * button present, the neutral text takes the secondary color and leftBtnColor is replaced by
     * theme_color_font for the negative button.
     */
    public static void buildButtonColor(AlertDialog dialog, int rightBtnColor, int leftBtnColor, boolean singleLine) {
        if (dialog == null) return;
        Button left = null;
        Button right = null;
        Button center = null;
        if (singleLine) {
            center = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (center != null) {
                center.setTextColor(APP.getResources().getColor(R.color.color_common_text_secondary));
                leftBtnColor = R.color.theme_color_font;
            }
        }
        right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (right != null) {
            right.setTextColor(APP.getResources().getColor(rightBtnColor));
        }
        if (left != null) {
            left.setTextColor(APP.getResources().getColor(leftBtnColor));
        }
        // On devices that Util.isBrandAndLowerAndroid50 matches for "sony", the buttons also get a
        // selector background; null buttons are skipped.
        if (Util.isBrandAndLowerAndroid50("sony")) {
            applySonyButtonBackground(right, left, center);
        }
    }

    /**
     * Walks the children in order and stops at the first one that is a FrameLayout, which is
     * returned. It also stops at the first other ViewGroup, returning whatever searching inside
     * that one finds. A null child ends the search with the result so far, which may be null.
     */
    private static FrameLayout findFrameLayout(ViewGroup decor) {
        FrameLayout frameLayout = null;
        for (int i = 0, count = decor.getChildCount(); i < count; ++i) {
            View view = decor.getChildAt(i);
            if (view == null) return frameLayout;
            if (view instanceof FrameLayout) {
                frameLayout = (FrameLayout) view;
                break;
            } else if (view instanceof ViewGroup) {
                frameLayout = findFrameLayout((ViewGroup) view);
                break;
            }
        }
        return frameLayout;
    }

    /**
     * Applies the same check as buildButtonColor, so calls from elsewhere still only take effect
     * on matching devices.
     */
    private static void applySonyButtonBackground(Button... btn) {
        if (Util.isBrandAndLowerAndroid50("sony")) {
            for (Button button : btn) {
                if (button != null) {
                    button.setBackgroundDrawable(APP.getResources().getDrawable(R.drawable.alert_button_v4_bg_selector));
                }
            }
        }
    }
}
