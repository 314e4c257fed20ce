package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.read.school.R;

/**
 * The bar over a download list: what the list holds, and "管理" (or its icon) to enter manage mode
 * (select all, delete). On the downloading tab (mode 1) it offers pause/start all and clearing the list.
 */
public class ManageView extends LinearLayout {

    /** what the bar's controls report */
    public interface ManageListener {
        void onManageStart();

        void onManageEnd();

        void onCheckAll();

        void onUncheckAll();

        void onCheckedChanged(boolean isChecked);

        void onDeleteClick();

        void onDownloadClick();
    }

    /** the detail screen's shape of the listener: edit/cancel and select all */
    public interface OnManageListener extends ManageListener {
        void onEditClick();

        void onCancelClick();

        void onBackClick();

        void onSelectAll(boolean isDelete);

        default void onManageStart() {
            onEditClick();
        }

        default void onManageEnd() {
            onCancelClick();
        }

        default void onCheckAll() {
            onSelectAll(true);
        }

        default void onUncheckAll() {
            onSelectAll(false);
        }

        default void onCheckedChanged(boolean isChecked) {
            onSelectAll(isChecked);
        }
    }

    ThreeStateCheckBox checkBox;
    ManageListener listener;
    TextView manageLabel;
    TextView manageText;
    private final TextView infoText;
    private final TextView checkAllLabel;
    boolean checked;
    int mode;

    public ManageView(Context context) {
        this(context, null);
    }

    public ManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new ThreeStateCheckBox(context);
        checkBox.setVisibility(GONE);
        checkBox.setOnCheckedChangeListener(new ManageCheckListener(this));
        addView(checkBox);
        checkAllLabel = new TextView(context);
        checkAllLabel.setVisibility(GONE);
        checkAllLabel.setOnClickListener(new ManageCheckAllClickListener(this));
        addView(checkAllLabel);
        infoText = new TextView(context);
        addView(infoText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        manageText = new ManageTextView(this, context);
        manageText.setVisibility(GONE);
        manageText.setOnClickListener(new PauseOrStartClickListener(this));
        addView(manageText);
        ImageView manageIcon = new ManageImageView(this, context);
        manageIcon.setImageResource(R.drawable.booklist_edit_default);
        manageIcon.setOnClickListener(new ManageToggleSecondaryClickListener(this, context));
        addView(manageIcon);
        manageLabel = new ManageLabelView(this, context);
        manageLabel.setOnClickListener(new ManageTogglePrimaryClickListener(this, context));
        addView(manageLabel);
        updateChecked(context, false);
    }

    public void setManageListener(ManageListener listener) {
        this.listener = listener;
    }

    /** the downloading tab: pause/start all and clear, no select mode */
    public void setDownloadingMode() {
        mode = 1;
        manageText.setVisibility(VISIBLE);
        manageLabel.setText("清空");
    }

    public void setDetailMode(boolean detail) {
        mode = 0;
    }

    void updateChecked(Context context, boolean checked) {
        if (mode != 0) {
            return;
        }
        manageLabel.setText(checked ? "取消" : "管理");
        checkBox.setVisibility(checked ? VISIBLE : GONE);
        checkAllLabel.setVisibility(checked ? VISIBLE : GONE);
        if (!checked) {
            resetSelectState();
        }
    }

    void updateCheckedLabel(Context context, boolean checked) {
        checkAllLabel.setText(checked ? "取消全选" : "全选");
    }

    public boolean isManageMode() {
        return mode == 0 && checked;
    }

    public void exitManageMode() {
        checked = false;
        updateChecked(getContext(), false);
    }

    public void resetSelectState() {
        checkBox.setState(ThreeStateCheckBox.STATE_UNCHECKED);
        updateCheckedLabel(getContext(), false);
    }

    public boolean isAllSelected() {
        return checkBox.isChecked();
    }

    /** the select-all box follows whether every row is selected */
    public void updateSelectAll(boolean allSelected) {
        checkBox.setState(allSelected ? ThreeStateCheckBox.STATE_CHECKED : ThreeStateCheckBox.STATE_UNCHECKED);
        updateCheckedLabel(getContext(), allSelected);
    }

    public void updateDownloadedInfo(int count, String size, int type) {
        infoText.setText((type == 28 ? "已下载" + count + "部漫画" : "已下载" + count + "个专辑") + (size == null ? "" : "，共" + size));
    }

    public void updateDetailInfo(int count, String size, int type) {
        infoText.setText((type == 28 ? "已下载" + count + "话" : "已下载" + count + "个节目") + (size == null ? "" : "，共" + size));
    }

    public void updatePauseOrStartButton(boolean hasTaskStart) {
        manageText.setText(hasTaskStart ? "全部暂停" : "全部开始");
    }

    static class PauseOrStartClickListener implements OnClickListener {
        final ManageView manageView;

        PauseOrStartClickListener(ManageView manageView) {
            this.manageView = manageView;
        }

        @Override
        public void onClick(View v) {
            if (manageView.listener != null) {
                manageView.listener.onDownloadClick();
            }
        }
    }
}
