/*
 * Shows a prompt with a never-tip checkbox and a footer button that opens the system date
 * settings. Other code sets shouldShow. showIfNeeded then checks the stored never-tip flag and the
 * fragment stack, and posts PhoneTimeTipTask, which adds a new instance to DialogManager.
 * showDialog wires the checkbox, footer and dismiss listeners, clears shouldShow and sets
 * tipShowing, which PhoneTimeTipDismissListener resets.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

public class PhoneTimeTipDialog implements ICustomDialog {

    public static final String NEVER_TIP_KEY = "phone_time_tip_never";

    /**
     * showDialog clears this, so canShow reports false until something sets it again.
     */
    public static boolean shouldShow = false;

    public static boolean tipShowing = false;

    @Override
    public boolean showDialog() {
        // When DialogManager reports a dialog already up, this returns true but builds and shows
        // nothing.
        if (DialogManager.getInstance().isShow())
            return true;

        Activity activity = APP.getCurrActivity();
        // Only ActivityBase supplies the AlertDialogController. A null or other activity returns
        // false and leaves shouldShow set.
        if (activity != null && activity instanceof ActivityBase) {
            AlertDialogController dialogController = ((ActivityBase) activity).getAlertDialogController();
            ViewGroup content = (ViewGroup) LayoutInflater.from(activity).inflate(
                    R.layout.alert_phone_time_tip, null);
            Util.applyAlertDialogCenterMargin(content);
            ((CheckBox) content.findViewById(R.id.delete_source_checkbox)).
                    setOnCheckedChangeListener(new PhoneTimeTipCheckListener(this));

            PhoneTimeTipFooterListener footerListener = new PhoneTimeTipFooterListener(this, activity);
            dialogController.setDismissListener(new PhoneTimeTipDismissListener(this));
            dialogController.setListenerResult(footerListener);

            dialogController.showDialog(activity, content, activity.getString(R.string.ask_tital),
                    activity.getString(R.string.btn_cancel), activity.getString(R.string.phone_time_modify),
                    true, false);

            tipShowing = true;
            shouldShow = false;
            reportExpose();

            return true;
        }
        return false;
    }

    @Override
    public boolean canShow() {
        return shouldShow;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    public static void showIfNeeded(BaseFragment parent) {
        // The cheap in-memory flag is checked first, then the never-tip flag persisted by the
        // checkbox listener.
        if (!shouldShow)
            return;

        if (SPHelperTemp.getInstance().getBoolean(NEVER_TIP_KEY, false))
            return;

        // With no parent given, the top fragment of the current ActivityBase is used instead. If
        // none is found, the tip is skipped.
        if (parent == null) {
            Activity activity = APP.getCurrActivity();
            if (activity instanceof ActivityBase)
                parent = ((ActivityBase) activity).getCoverFragmentManager().getTopFragment();
            if (parent == null)
                return;
        }
        // Proceeds only when MainTabFragment is on top and is the single fragment. For example, a
        // fragment count of 2 returns early.
        if (!(parent.getCoverFragmentManager().getTopFragment() instanceof MainTabFragment)
                || parent.getCoverFragmentManager().getFragmentCount() > 1)
            return;
        IreaderApplication.getInstance().post(new PhoneTimeTipTask());
    }

    @Override
    public boolean equals(Object object) {
        // Any two PhoneTimeTipDialog instances compare equal. A non-null object of another type
        // falls back to Object identity, and null yields true.
        if (object != null && !(object instanceof PhoneTimeTipDialog)) {
            return super.equals(object);
        }
        return true;
    }

    /**
     * Sends a click event with the given result type, using the same page and block fields as
     * reportExpose.
     */
    static void reportClick(String type) {
        EventMapData data = new EventMapData();
        data.page_type = "window";
        data.cli_res_type = type;
        data.block_type = "window";
        data.block_name = "修改时间弹窗";
        Util.clickEvent(data);
    }

    private static void reportExpose() {
        EventMapData data = new EventMapData();
        data.page_type = "window";
        data.cli_res_type = "expose";
        data.block_type = "window";
        data.block_name = "修改时间弹窗";
        Util.showEvent(data);
    }
}
