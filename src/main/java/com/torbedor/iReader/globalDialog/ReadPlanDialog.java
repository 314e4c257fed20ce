/*
 * Queued read-plan dialog. DialogManager calls canShow, then showDialog builds a ReadPlanWindow
 * over the current activity, fills it from the ReadPlanInfo given to setData and shows it. Tapping
 * the cover, book name, teacher name, message or bottom button opens the task detail page and
 * dismisses; the close button only dismisses. ReadPlanWindow.dismiss reports back to DialogManager
 * and uses hasNavigated to choose the delay before the next dialog.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.batch.ui.view.BookCoverView;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * Description:阅读计划
 */
public class ReadPlanDialog implements View.OnClickListener, ICustomDialog {

    /**
     * Created anew on every showDialog call. ReadPlanWindow reads its context to size itself.
     */
    Dialog  dialog;

    /**
     * Set before dismissing after a navigation, so ReadPlanWindow waits 650 ms instead of 0 before
     * the next dialog.
     */
    boolean hasNavigated;

    private View rootView;

    private TextView titleTip;

    private TextView  gradeDesc;

    private TextView bookName;

    private BookCoverView bookCover;

    private TextView topTeacherName;

    private TextView teacherName;

    private TextView messageTip;

    private TextView  bottomButton;

    private ImageView closeButton;

    private model.ReadPlanInfo data;

    /**
     * Attached to each new window before it shows. The helper puts a ReadPlanCacheCleaner here.
     */
    private DialogInterface.OnShowListener showListener;

    private void initViews(){

        // Runs only after showDialog has created the window. Taps outside the dialog do not close
        // it.
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_read_plan, null);
        titleTip = (TextView) rootView.findViewById(R.id.dialog_read_plan_title_tip);
        gradeDesc = (TextView) rootView.findViewById(R.id.dialog_read_plan_grade_desc);
        bookName = (TextView) rootView.findViewById(R.id.dialog_read_plan_book_name);
        bookCover = (BookCoverView) rootView.findViewById(R.id.dialog_read_plan_book_cover);
        topTeacherName = (TextView) rootView.findViewById(R.id.dialog_read_plan_top_teacher_name);
        teacherName = (TextView) rootView.findViewById(R.id.dialog_read_plan_teacher_name);
        messageTip = (TextView) rootView.findViewById(R.id.dialog_read_plan_message_tip);
        bottomButton = (TextView) rootView.findViewById(R.id.dialog_read_plan_bottom_btn);
        closeButton = (ImageView) rootView.findViewById(R.id.dialog_read_plan_finish_close);
        bookCover.setOnClickListener(this);
        bookName.setOnClickListener(this);
        teacherName.setOnClickListener(this);
        messageTip.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialog.setContentView(rootView);
    }


    public void setData(model.ReadPlanInfo dialogInfo) {
        this.data = dialogInfo;
    }

    public model.ReadPlanInfo  getData(){
       return  data ;
    }

    @Override
    public void onClick(View v) {
        if(v==closeButton&&dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }else if(v==bottomButton||v==bookCover||v==bookName ||v==messageTip ||v==teacherName){
            // With no detailUrl, the path is built from URL_BASE_PHP and the plan's classId.
            String path = TextUtils.isEmpty(data.detailUrl)?URL.URL_BASE_PHP+"/zybk/classRoom/taskDeatil&classId="+data.classId:data.detailUrl;
            //跳转到任务详情
            Bundle bundle = new Bundle();
            DynamicPluginLauncher.launch(APP.getCurrActivity(), URL.appendURLParam(path), bundle);
            // Must be set before dismiss, since ReadPlanWindow.dismiss reads it to delay the next
            // dialog by 650 ms.
            hasNavigated = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean showDialog() {

        // Uses the activity current at show time, not at queue time.
        dialog = new ReadPlanWindow(this,APP.getCurrActivity());

        if(showListener!=null){
            dialog.setOnShowListener(showListener);
        }

        //1、初始化布局
        initViews();

        //2、赋值
        titleTip.setText(data.title);
        gradeDesc.setText(data.gradeDesc);
        topTeacherName.setText(String.format("%s老师",data.teacherName));
        bookName.setText(data.bookName);
        Util.setCover(bookCover, K12Rely.getCoverUrl(data.bookId));
        // The level tag is drawn only for a non-empty level, with the level suffix appended.
        if(data.level!=null&&!TextUtils.isEmpty(data.level)){
            bookCover.setTagText(data.level + "级");
        }
        // With no message, both the message and the teacher-name line are hidden.
        if(TextUtils.isEmpty(data.message)){
            messageTip.setVisibility(View.GONE);
            teacherName.setVisibility(View.GONE);
        }else{
            teacherName.setVisibility(View.VISIBLE);
            messageTip.setVisibility(View.VISIBLE);
            messageTip.setText(data.message);
        }
        bottomButton.setText(data.buttonText);
        //3、弹出
        dialog.show();

        // Always reports success, so DialogManager drops this dialog from its queue and marks
        // itself showing.
        return true;

    }

    @Override
    public boolean canShow() {

        // Shows only for a logged-in user whose account key equals the plan's userId. It also
        // needs the current activity to be an ActivityBase whose cover fragment manager has no
        // surface view.
        if(PluginRely.isLoginSuccess()&&data!=null&&!TextUtils.isEmpty(data.userId)){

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
    public boolean equals(Object o) {
        // Equality follows data.equals, which lets DialogManager.add skip a second dialog for the
        // same plan. With null data, this dialog equals nothing, not even itself.
        if(o==null||!(o instanceof ReadPlanDialog)){
            return false;
        }
        ReadPlanDialog intent = (ReadPlanDialog) o;

        if(data!=null) {
            if(intent.getData()==null){
                return false;
            }
            return intent.getData().equals(data);
        }
        return false;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public int getPriority() {
        // Same priority as ReadPlanFinishDialog, so the two keep the order they were added in.
        return 100;
    }

}
