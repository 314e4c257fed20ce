/*
 * Queued dialog announcing a finished read plan. DialogManager checks canShow, then showDialog
 * builds a ReadPlanFinishWindow, fills it from the ReadPlanInfo given to setData and shows it. The
 * close button dismisses, and the window's dismiss hands control back to DialogManager. Unlike
 * ReadPlanDialog, it sets no show listener, so no cache file is removed when it appears.
 */
package com.torbedor.iReader.globalDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * Description: 读书计划完成弹窗：计划完成
 */
public class ReadPlanFinishDialog implements View.OnClickListener, ICustomDialog {

    Dialog  dialog;

    private View rootView;

    private TextView detailDesc;

    private TextView middleTip;

    private TextView detailBook;

    private ImageView closeButton;

    private model.ReadPlanInfo data;


    /**
     * Needs data to be set, since the task text, title and book name all come from it.
     */
    private void initViews(Dialog d){

        LayoutInflater layoutInflater = d.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_read_plan_finish, null);
        detailDesc = rootView.findViewById(R.id.dialog_read_plan_finish_detail_desc);
        closeButton = rootView.findViewById(R.id.dialog_read_plan_finish_close);
        middleTip = rootView.findViewById(R.id.dialog_read_plan_finish_middle_tip);
        detailBook = rootView.findViewById(R.id.dialog_read_plan_finish_detail_book);
        closeButton.setOnClickListener(this);
        String tips = String.format("任务详情：阅读%d分钟", data.readMinutes);
        SpannableString spannable = new SpannableString(tips);
        // Colors and enlarges only the minute count, which ends two characters before the end of
        // the text. For 30 minutes the text is 11 characters, so the span runs from 11-2-2=7 to 9
        // and covers just the 30.
        spannable.setSpan(new ForegroundColorSpan(APP.getAppContext().getResources().getColor(R.color.colorAccent)),
                tips.length() - 2 - String.valueOf(data.readMinutes).length(),
                tips.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(Util.dipToPixel(APP.getAppContext(), 18)),
                tips.length() - 2 - String.valueOf(data.readMinutes).length(),
                tips.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        detailDesc.setText(spannable);
        middleTip.setText(data.title);
        detailBook.setText(data.bookName);
        d.setContentView(rootView);
    }


    @SuppressLint("DefaultLocale")
    public void setData(model.ReadPlanInfo dialogInfo) {
        this.data = dialogInfo;
    }

    @Override
    public void onClick(View v) {
        if(v==closeButton&&dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public boolean showDialog() {

        // Uses the dialog_default theme and the activity current at show time.
        dialog = new ReadPlanFinishWindow(this,APP.getCurrActivity(),R.style.dialog_default);
        //1、初始化布局
        initViews(dialog);

        //3、弹出
        dialog.show();

        // Always true, so DialogManager dequeues this dialog and waits for its dismiss.
        return true;
    }

    @Override
    public boolean canShow() {

        // Same rule as ReadPlanDialog: the user is logged in and the plan's userId equals the
        // account key. The current activity must also be an ActivityBase with no surface view in
        // its cover fragment manager.
        if(PluginRely.isLoginSuccess()&&data!=null&&!TextUtils.isEmpty(data.userId)) {
            Activity activity = APP.getCurrActivity();
            String dialogUserId = data.userId;
            String userId = Account.getInstance().getUserKey();
            // 仅当弹窗数据属于当前用户时才显示
            if (dialogUserId.equals(userId) && activity != null && activity instanceof ActivityBase && !((ActivityBase) activity).getCoverFragmentManager().hasSurfaceView()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return dialog!=null&&dialog.isShowing();
    }


    @Override
    public int getPriority() {
        // Equal to ReadPlanDialog's priority, so insertion order decides between them.
        return 100;
    }
}
